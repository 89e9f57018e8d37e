/*
 * Mutable holder for a ticket's detail fields: id, title, new-message marker, last direction, last
 * sender, last answer time and creation time. Each field is a String behind a plain getter and
 * setter, so nothing is converted, checked or defaulted. Fields that are never assigned read back
 * as null.
 */
package daldelin.all.video.downloader.Models.GenericModels;

public class TicketDetailModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNew_message() {
        return new_message;
    }

    public void setNew_message(String new_message) {
        this.new_message = new_message;
    }

    /**
     * The allowed values are not defined here; any value a caller sets is stored and returned
     * unchanged.
     */
    public String getLast_direction() {
        return last_direction;
    }

    public void setLast_direction(String last_direction) {
        this.last_direction = last_direction;
    }

    public String getLast_message_by() {
        return last_message_by;
    }

    public void setLast_message_by(String last_message_by) {
        this.last_message_by = last_message_by;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }

    public void setLast_answer_time(String last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    /**
     * Kept as text, so turning it into a date or comparing it with other times is left to callers.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    private String title;
    private String new_message;
    private String last_direction;
    private String last_message_by;
    private String last_answer_time;
    private String created_at;

}
