/*
 * Callbacks for the actions on a finished download entry: open its website, show its location, a
 * general click, rename, delete and share. Each one receives the item and its list position.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

public interface FinishedClickInterface {

    void clickGoToWebsite(FinishedModel model, int position);

    void clickDownloadLocation(FinishedModel model, int position);

    void clickGlobal(FinishedModel model, int position);

    void clickRename(FinishedModel model, int position);

    void clickDelete(FinishedModel model, int position);

    void clickShare(FinishedModel model, int position);
}
