/*
 * OkHttp interceptor that rebuilds every outgoing request with a fixed set of device, locale and
 * app-version headers, then sends it on. If the first attempt times out, it sends the same request
 * once more. All values are read fresh on each request from the application singleton, Build
 * constants and system settings, so nothing is cached between calls.
 */
package daldelin.all.video.downloader.Helpers;

import daldelin.all.video.downloader.Base.BaseApplication;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GenericInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Stays empty when the package lookup fails, so X-APP-VERSION is then sent as an empty
        // string and the request still goes out.
        String versionName = "";
        try {
            versionName = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // header() replaces any value of the same name already on the request, so these override
        // caller-set headers such as User-Agent. OkHttp rejects null header values, so each source
        // here must return a non-null string.
        Request request = chain.request()
                .newBuilder()
                .header("User-Agent", "video_android")
                .header("X-DEVICE-NAME", Build.MODEL)
                .header("X-DEVICE-IDFA-ID", BaseApplication.getInstance().getIdfaPref())
                .header("X-DEVICE-COUNTRY", BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry())
                .header("X-APP-VERSION", versionName)
                .header("X-DEVICE-RESOLUTION", BaseApplication.getInstance().getDeviceResolution())
                .header("X-DEVICE-MODEL", Build.MODEL)
                .header("X-DEVICE-GROUP", Build.DEVICE)
                .header("X-DEVICE-VERSION", Build.VERSION.RELEASE)
                .header("X-PLATFORM", "Android")
                .header("X-DEVICE-LANGUAGE", Locale.getDefault().getLanguage())
                .header("X-DEVICE-UDID", Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID))
                .build();

        // one retry after a timeout
        try {
            return chain.proceed(request);
        } catch (SocketTimeoutException e) {
            // The retry reuses the same rebuilt request. A timeout or any other IOException from
            // this second attempt is not caught and propagates to the caller.
            return chain.proceed(request);
        }
    }

}
