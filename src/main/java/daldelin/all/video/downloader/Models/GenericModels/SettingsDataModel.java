/*
 * Container for settings data: a list of blacklisted domains, the ad settings and a list of
 * bookmarks. Getters return the stored references themselves, so changes callers make to a
 * returned list show up in this object.
 */
package daldelin.all.video.downloader.Models.GenericModels;

import java.util.ArrayList;

public class SettingsDataModel {

    /**
     * Null until set, so callers must check before iterating.
     */
    private ArrayList<String> blacklist_domains;

    public AdsSettingModel getAds_setting() {
        return ads_setting;
    }

    public void setAds_setting(AdsSettingModel ads_setting) {
        this.ads_setting = ads_setting;
    }

    private AdsSettingModel ads_setting;

    public ArrayList<String> getBlacklist_domains() {
        return blacklist_domains;
    }

    public void setBlacklist_domains(ArrayList<String> blacklist_domains) {
        this.blacklist_domains = blacklist_domains;
    }

    public ArrayList<BookmarksModel> getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(ArrayList<BookmarksModel> bookmarks) {
        this.bookmarks = bookmarks;
    }

    private ArrayList<BookmarksModel> bookmarks;

}
