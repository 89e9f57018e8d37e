/*
 * Holds the title and message of a contact request through plain accessors. Neither value is
 * checked, so null or empty strings pass through unchanged.
 */
package daldelin.all.video.downloader.Models.RequestModels;

public class ContactUsRequestModel {

    /*
    * Variables
    * */
    private String title, message;

    /*
    * Setters & getters
    * */

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
