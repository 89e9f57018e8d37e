/*
 * Holds one action string, which stays null until setAction is called.
 */
package daldelin.all.video.downloader.Models.RequestModels;

public class SettingsRequestModel {

    /*
    * Variables
    * */
    private String action;

    /*
    * Setters & getters
    * */

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
