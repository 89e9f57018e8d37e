/*
 * Keeps one process-wide OkHttpClient behind a lazily created singleton. getInstance builds the
 * helper on its first call, and getClient builds the client on its first call with
 * GenericInterceptor added, so every call made through that client passes the interceptor.
 */
package daldelin.all.video.downloader.Helpers;

import okhttp3.OkHttpClient;

public class UtilHelpers {

    /*
    * Variables
    * */
    private static UtilHelpers instance;
    private OkHttpClient client;

    public static UtilHelpers getInstance() {
        if (instance == null) {
            instance = new UtilHelpers();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new GenericInterceptor())
                    .build();
        }
        return client;
    }
}
