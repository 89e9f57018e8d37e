/*
 * Pairs a ticket_id with a message. Both are plain strings, read and written only through their
 * accessors, and both are null until set.
 */
package daldelin.all.video.downloader.Models.RequestModels;

public class TicketCommentRequestModel {

    /*
    * Variables
    * */
    private String ticket_id, message;

    /*
    * Setters & getters
    * */

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
