/*
 * Callbacks for tapping a history or bookmark entry and for choosing an action from its menu.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.HistoryBookmarkModel;

public interface HistoryBookmarkInterface {

    void clickHistoryBookmark(HistoryBookmarkModel model, int position);

    /**
     * type distinguishes the chosen menu action; the interface fixes no values for it.
     */
    void clickHistoryBookmarkMenu(HistoryBookmarkModel model, int position, int type);
}
