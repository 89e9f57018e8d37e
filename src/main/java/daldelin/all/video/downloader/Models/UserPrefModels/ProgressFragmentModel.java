/*
 * Describes one row in the download list: id, title, url, path, fileName, progress, size, sizeText
 * and website. It is Serializable because ProgressFragment reads an ArrayList of these from a
 * broadcast's "model" extra with getSerializableExtra, so every field has to stay serializable.
 * size and sizeText are set separately and never derived from each other, and progress is a plain
 * int that no setter limits to a range.
 */
package daldelin.all.video.downloader.Models.UserPrefModels;

import java.io.Serializable;

public class ProgressFragmentModel implements Serializable {

    /*
    * Variables
    * */
    private int id;
    private String title;
    private String url;
    private String path;
    private String fileName;
    private int progress;
    private int size;
    private String sizeText;
    private String website;

    /*
    * Setters & getters
    * */

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
