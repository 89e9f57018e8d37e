/*
 * Holds success and error_message strings and a list of TicketListModel entries under data.
 * getData returns the stored list itself, so changes a caller makes to it show in this object. The
 * list is null until setData is called.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

import daldelin.all.video.downloader.Models.GenericModels.TicketListModel;

import java.util.ArrayList;

public class ContactUsTicketsResponseModel {

    /*
    * Variables
    * */
    private String success, error_message;
    private ArrayList<TicketListModel> data;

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

    public ArrayList<TicketListModel> getData() {
        return data;
    }

    public void setData(ArrayList<TicketListModel> data) {
        this.data = data;
    }
}
