/*
 * Holds process-wide setup and values. On start it keeps itself as a static instance and sets up
 * the FileDownloader library. It also offers a per-install id and the screen size. Static strings
 * give the backend root and ad unit ids.
 */
package daldelin.all.video.downloader.Base;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.UUID;

public class BaseApplication extends Application {

    /*
    * Variables
    * */
    public static String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");
    public static String FACEBOOK_AD_ID = "FACEBOOK_INTERSTITIAL_AD_ID";
    public static String GOOGLE_AD_ID = "GOOGLE_INTERSTITIAL_AD_ID";
    public static String GOOGLE_REWARDED_AD_ID = "GOOGLE_REWARDED_AD_ID";
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // FileDownloader needs this setup with a context before its download calls are used.
        FileDownloader.setup(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The first time, makes a random UUID and stores it in the private preferences file idfaXml.
     * Later calls and launches return the same value until the app's data is cleared.
     */
    public String getIdfaPref() {
        SharedPreferences preferences = getSharedPreferences("idfaXml", MODE_PRIVATE);
        String idfa = preferences.getString("idfa", "");
        if (idfa.equals("")) {
            idfa = UUID.randomUUID().toString();
            preferences.edit().putString("idfa", idfa).apply();
        }
        return idfa;
    }

    public String getDeviceResolution() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width comes first: for example, 1080 by 1920 pixels gives "1080x1920". The values follow
        // the current orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
