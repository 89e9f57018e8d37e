/*
 * Callbacks for pausing, resuming or cancelling an in-progress download row, each receiving that
 * row's model and position.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.ProgressFragmentModel;

public interface ProgressClickInterface {

    void clickPause(ProgressFragmentModel model, int position);

    void clickResume(ProgressFragmentModel model, int position);

    void clickCancel(ProgressFragmentModel model, int position);
}
