/*
 * Receiver whose onReceive does nothing, so any broadcast delivered to it is ignored.
 */
package daldelin.all.video.downloader.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverDownloadingFiles extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
