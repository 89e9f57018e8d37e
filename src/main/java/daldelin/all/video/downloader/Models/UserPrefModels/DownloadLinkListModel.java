/*
 * Describes one download link by url, quality and size strings plus a checked flag that starts
 * false. Because it implements Serializable, any field added later must be serializable too; the
 * current fields are Strings and a boolean.
 */
package daldelin.all.video.downloader.Models.UserPrefModels;

import java.io.Serializable;

public class DownloadLinkListModel implements Serializable {

    /*
    * Variables
    * */
    private String url;
    private String quality;
    private String size;
    private boolean checked;

    /*
    * Setters & getters
    * */

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
