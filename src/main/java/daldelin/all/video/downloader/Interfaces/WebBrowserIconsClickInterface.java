/*
 * Listener for a click on a bookmark icon, receiving the bookmark and its position.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.GenericModels.BookmarksModel;

public interface WebBrowserIconsClickInterface {
    void click(BookmarksModel model, int position);
}
