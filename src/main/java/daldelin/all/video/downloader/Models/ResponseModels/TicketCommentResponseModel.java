/*
 * Holds only the success and error_message strings of a reply, with no data field; both are null
 * until set.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

public class TicketCommentResponseModel {

    /*
    * Variables
    * */
    private String success, error_message;

    /*
    * Setters & getters
    * */

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}
