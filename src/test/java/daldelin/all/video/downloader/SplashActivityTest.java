/*
 * Tests that the splash screen's start-up talks to the backend and in both tests moves on to
 * MainActivity. startSplash sets a device id, starts SplashActivity and polls for the next started
 * activity. One test runs a local Backend and checks the seeded settings, the token sent and the
 * stored ad, bookmark and blacklist values. The other uses MockWebServer to answer with an error,
 * then with an empty 204 reply, then with no server at all.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import daldelin.all.video.downloader.Activities.SplashActivity;
import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.backend.Backend;

import com.google.firebase.iid.FirebaseInstanceId;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private Intent startSplash() throws InterruptedException {
        // A fixed ANDROID_ID, so the activity reads a known device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // At most 200 rounds of 50 ms sleep plus looper idling, about 10 seconds, because the
        // backend calls finish in real time.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void startSeedsSettingsSendsTokenStoresServerSettingsAndOpensMain() throws Exception {
        Backend backend = new Backend();
        // start(0) returns the port the backend listens on; BASE_URL, a static field, points the
        // app at it.
        int port = backend.start(0);
        BaseApplication.BASE_URL = "http://127.0.0.1:" + port + "/";
        // A homepage set in advance must survive seeding, while unset keys get defaults.
        prefs("settingsXml").edit().putString("homePage", "https://kept.example/").commit();
        try {
            startSplash();
            // The token list is polled up to 100 times at 50 ms, about 5 seconds, because it may
            // still be empty when MainActivity starts.
            for (int i = 0; i < 100 && backend.tokens.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Stopped in finally, so the backend shuts down even if start-up fails.
            backend.stop();
        }
        // The default save path is a folder under external storage.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FastVideoDownloader/", prefs("settingsXml").getString("savePath", ""));
        assertEquals("https://kept.example/", prefs("settingsXml").getString("homePage", ""));
        assertEquals("Google", prefs("settingsXml").getString("searchEngine", ""));
        // The token the backend received must equal Firebase's instance token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                backend.tokens.values().iterator().next());
        assertEquals("google", prefs("adXml").getString("adType", ""));
        assertEquals("true", prefs("adXml").getString("isAdActive", ""));
        assertEquals("60", prefs("adXml").getString("adTimer", ""));
        String bookmarks = prefs("bookmarkXml").getString("bookmarks", "");
        // Only the first bookmark object is compared, up to its first closing brace; its icon URL
        // is built from the backend's host and port.
        assertEquals("[{\"title\":\"Vimeo\",\"url\":\"https://vimeo.com/\",\"image\":\"http://127.0.0.1:" + port
                + "/icons/vimeo.png\"}", bookmarks.substring(0, bookmarks.indexOf('}') + 1));
        assertEquals("[\"youtube.com\",\"googlevideo.com\"]", prefs("blackListXml").getString("blackList", ""));
    }

    @Test
    public void errorReplyEmptyBodyAndFailedConnectionStillOpenMain() throws Exception {
        // Held in a one-element array, so the anonymous dispatcher reads whichever reply the test
        // sets later.
        final MockResponse[] settingsReply = {new MockResponse().setBody("{\"success\":\"false\"}")};
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the settings path gets the changing reply; every other request gets an
                // empty JSON object.
                return request.getPath().endsWith("other/settings") ? settingsReply[0] : new MockResponse().setBody("{}");
            }
        });
        server.start();
        BaseApplication.BASE_URL = server.url("/").toString();

        startSplash();
        // A reply with success false shows the general error toast, and MainActivity still opens.
        assertEquals(app.getString(R.string.ALERT_GENERAL_ERROR), ShadowToast.getTextOfLatestToast());

        // A 204 reply has no body.
        settingsReply[0] = new MockResponse().setResponseCode(204);
        startSplash();

        server.shutdown();
        startSplash();
        // Only the first case made a toast: neither the empty reply nor the failed connection adds
        // another.
        assertEquals(1, ShadowToast.shownToastCount());
        // None of the three cases stores ad settings.
        assertFalse(prefs("adXml").contains("adType"));
    }
}
