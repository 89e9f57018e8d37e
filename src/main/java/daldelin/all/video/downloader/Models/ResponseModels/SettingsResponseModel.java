/*
 * Holds a success string and a SettingsDataModel under data, each with a plain getter and setter.
 * Unlike the other response holders here, it has no error_message field.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

import daldelin.all.video.downloader.Models.GenericModels.SettingsDataModel;

public class SettingsResponseModel {

    /*
    * Variables
    * */
    private String success;
    private SettingsDataModel data;

    /*
    * Setters & getters
    * */

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public SettingsDataModel getData() {
        return data;
    }

    public void setData(SettingsDataModel data) {
        this.data = data;
    }
}
