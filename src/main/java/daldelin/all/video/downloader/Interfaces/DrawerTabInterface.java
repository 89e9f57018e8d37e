/*
 * Callbacks for selecting or deleting a tab in a drawer list, each given the tab and its position.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;

public interface DrawerTabInterface {
    void clickTab(TabModel model, int position);
    void deleteTab(TabModel model, int position);
}
