/*
 * Holds a single ticket_id string; the accessors keep the field's underscore form, as getTicket_id
 * and setTicket_id.
 */
package daldelin.all.video.downloader.Models.RequestModels;

public class ContactUsTicketDetailRequestModel {

    /*
    * Variables
    * */
    private String ticket_id;

    /*
    * Setters & getters
    * */

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}
