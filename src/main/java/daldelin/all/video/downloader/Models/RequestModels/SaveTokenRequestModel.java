/*
 * Holds one token string behind a plain getter and setter, with no validation.
 */
package daldelin.all.video.downloader.Models.RequestModels;

public class SaveTokenRequestModel {

    /*
    * Variables
    * */
    private String token;

    /*
    * Setters & getters
    * */

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
