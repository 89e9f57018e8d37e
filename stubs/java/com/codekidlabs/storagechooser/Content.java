/*
 * STAND-IN for the storage chooser library's Content (com.codekidlabs.storagechooser), which no
 * registry here serves. It holds the labels the app sets; StorageChooser (also a stand-in) shows
 * them in its folder picker.
 */
package com.codekidlabs.storagechooser;

public class Content {

    /*
    * Variables
    * */
    String createLabel, internalStorageText, cancelLabel, selectLabel, overviewHeading,
            folderCreatedToastText, folderErrorToastText, newFolderLabel, textfieldErrorText;

    /*
    * Setters
    * */

    public void setCreateLabel(String createLabel) {
        this.createLabel = createLabel;
    }

    public void setInternalStorageText(String internalStorageText) {
        this.internalStorageText = internalStorageText;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public void setSelectLabel(String selectLabel) {
        this.selectLabel = selectLabel;
    }

    public void setOverviewHeading(String overviewHeading) {
        this.overviewHeading = overviewHeading;
    }

    public void setFolderCreatedToastText(String folderCreatedToastText) {
        this.folderCreatedToastText = folderCreatedToastText;
    }

    public void setFolderErrorToastText(String folderErrorToastText) {
        this.folderErrorToastText = folderErrorToastText;
    }

    public void setNewFolderLabel(String newFolderLabel) {
        this.newFolderLabel = newFolderLabel;
    }

    public void setTextfieldErrorText(String textfieldErrorText) {
        this.textfieldErrorText = textfieldErrorText;
    }
}
