/*
 * Single-callback listener for a click on a finished video entry and its position.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

public interface OtherVideosClickInterface {

    void click(FinishedModel model, int position);
}
