/*
 * Plain data holder for a response with an errors object, an error message, a success string and a
 * ContactUsModel payload; each getter returns whatever its setter last stored, with no checks or
 * copying.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

import daldelin.all.video.downloader.Models.GenericModels.ContactUsModel;
import daldelin.all.video.downloader.Models.GenericModels.ErrorsModel;

public class ContactUsResponseModel {

    /*
    * Variables
    * */
    private ErrorsModel errors;
    /**
     * Both stay null until set, and success is kept as text rather than parsed into a flag.
     */
    private String error_message, success;
    private ContactUsModel data;

    /*
    * Setters & getters
    * */

    public ErrorsModel getErrors() {
        return errors;
    }

    public void setErrors(ErrorsModel errors) {
        this.errors = errors;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public ContactUsModel getData() {
        return data;
    }

    public void setData(ContactUsModel data) {
        this.data = data;
    }
}
