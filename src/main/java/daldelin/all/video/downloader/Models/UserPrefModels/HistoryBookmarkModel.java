/*
 * Holds a page's title and url as plain strings with getters and setters. Neither value is
 * checked, and both are null until set.
 */
package daldelin.all.video.downloader.Models.UserPrefModels;

public class HistoryBookmarkModel {

    /*
    * Variables
    * */
    private String title, url;

    /*
    * Setters & getters
    * */

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
