/*
 * Room entity for a finished download. It stores title, size, url, thumbnail, website and savepath
 * as text under the column names given in @ColumnInfo, plus an int key that Room generates when id
 * is 0 on insert. With no tableName set, Room names the table after the class. Room reaches the
 * private fields through the public getter and setter pairs, so each pair must keep matching its
 * field.
 */
package daldelin.all.video.downloader.Models.UserPrefModels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class FinishedModel {

    /*
    * Variables
    * */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Columns are named by these strings, not by the field names. Changing one changes the schema,
     * and Room then expects a new database version with a migration.
     */
    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "size")
    private String size;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "website")
    private String website;

    @ColumnInfo(name = "savepath")
    private String savepath;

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
