/*
 * Room entity for a browser tab, holding a title, a url and an int id that Room generates when it
 * is 0 on insert. The table is named after the class, and the columns take the names given in
 * @ColumnInfo rather than the field names.
 */
package daldelin.all.video.downloader.Models.UserPrefModels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class TabModel {

    /*
    * Variables
    * */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "url")
    private String url;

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
}
