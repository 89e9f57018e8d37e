/*
 * Holds a reply made of success and error_message strings plus a TicketDetailModel under data.
 * success is text, not a boolean, so callers compare strings, and data stays null when it was
 * never set.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

import daldelin.all.video.downloader.Models.GenericModels.TicketDetailModel;

public class ContactUsTicketsDetailResponseModel {

    /*
    * Variables
    * */
    private String success, error_message;
    private TicketDetailModel data;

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

    public TicketDetailModel getData() {
        return data;
    }

    public void setData(TicketDetailModel data) {
        this.data = data;
    }
}
