/*
 * Service whose only override returns null from onBind, so no client can bind to it.
 */
package daldelin.all.video.downloader.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadWatchService extends Service {
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return null;
    }
}
