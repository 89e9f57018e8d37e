/*
 * Callback fired when a bottom sheet is destroyed; extending Parcelable lets it be stored in a
 * Bundle.
 */
package daldelin.all.video.downloader.Interfaces;

import android.os.Parcelable;

public interface BottomSheetOnDestroyListener extends Parcelable {

    void destroyed();

}
