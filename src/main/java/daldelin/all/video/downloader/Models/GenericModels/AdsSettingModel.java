/*
 * Plain holder for three ad settings, a timer in seconds, an active flag and a type, all kept as
 * Strings with no parsing or validation.
 */
package daldelin.all.video.downloader.Models.GenericModels;

public class AdsSettingModel {

    /**
     * Stored as text, so callers must parse it to a number and handle null or non-numeric values
     * themselves.
     */
    private String ads_timer_sec;
    public String getAds_timer_sec() {
        return ads_timer_sec;
    }

    public void setAds_timer_sec(String ads_timer_sec) {
        this.ads_timer_sec = ads_timer_sec;
    }

    public String getAds_is_active() {
        return ads_is_active;
    }

    public void setAds_is_active(String ads_is_active) {
        this.ads_is_active = ads_is_active;
    }

    private String ads_is_active;


    private String ads_type;
    public String getAds_type() {
        return ads_type;
    }

    public void setAds_type(String ads_type) {
        this.ads_type = ads_type;
    }
}
