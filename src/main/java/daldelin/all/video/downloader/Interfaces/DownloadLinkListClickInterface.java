/*
 * Callback for toggling a download link's checkbox, passing the toggled item, its position, new
 * state and the whole list.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.DownloadLinkListModel;

import java.util.ArrayList;

public interface DownloadLinkListClickInterface {
    void checked(DownloadLinkListModel model, int position, boolean isChecked, ArrayList<DownloadLinkListModel> all);
}
