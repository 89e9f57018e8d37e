/*
 * Carries a bookmark's title, url and image as plain strings with no checks. The test data stored
 * under "bookmarks" in "bookmarkXml" uses these same three JSON keys.
 */
package daldelin.all.video.downloader.Models.GenericModels;

public class BookmarksModel {

    /*
    * Variables
    * */
    private String title, url, image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
