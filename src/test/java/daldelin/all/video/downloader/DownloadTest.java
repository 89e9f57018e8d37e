/*
 * Drives MainActivity's video detection and download flow against a MockWebServer that serves
 * zero-filled files of fixed sizes, a 404 and a JSON config listing two qualities. Page loads are
 * simulated by calling the WebView's client callbacks by hand. The detected links are read from
 * the browse fragment's private list. Downloads go through FileDownloader, whose shared-process
 * service the until loop builds and starts by hand when the app requests it. Each test reads or
 * writes the app's SharedPreferences, the temporary save directory and the downloader's status,
 * and several checks count broadcasts or query the finished-downloads database off the main
 * thread.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import com.facebook.ads.InterstitialAd;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Server root URL without a trailing slash. The dispatcher also reads it, to build the
     * absolute file links in the config JSON.
     */
    private String base;
    /**
     * Fresh temporary save directory for each test. Downloads are checked by the length of files
     * created here.
     */
    private File dir;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Routes requests by path prefix. Every other path returns a zero-filled body whose size
        // depends on the prefix and that honours a Range header.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                if (p.startsWith("/config")) {
                    return new MockResponse().setBody("{\"request\":{\"files\":{\"progressive\":[{\"url\":\"" + base
                            + "/v360.mp4\",\"quality\":\"360p\"},{\"url\":\"" + base + "/v720.mp4\",\"quality\":\"720p\"}]}}}");
                }
                if (p.startsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                boolean slow = p.startsWith("/slow");
                // Sizes: /slow gets 262144 bytes (256 KB), /big gets 131072 (128 KB), anything
                // else 65536 (64 KB). These are the KB figures the tests expect in the UI.
                int total = slow ? 262144 : p.startsWith("/big") ? 131072 : 65536;
                // Appending "-" makes a missing header read as "null-", which splits to ["null"].
                // "bytes=100-" becomes "100--", and split drops the trailing empty parts, giving
                // ["100"]. "bytes=100-199" gives ["100","199"].
                String[] range = (r.getHeader("Range") + "-").replace("bytes=", "").split("-");
                int from = range[0].equals("null") ? 0 : Integer.parseInt(range[0]);
                // An open-ended range such as from=100 on a 64 KB file ends at total-1 = 65535, so
                // the body is 65436 bytes.
                int to = range.length > 1 ? Integer.parseInt(range[1]) : total - 1;
                MockResponse m = new MockResponse().setBody(new Buffer().write(new byte[to - from + 1]));
                // Only ranged requests get 206 and Content-Range, so that resuming after a pause
                // continues from the requested offset.
                if (!range[0].equals("null")) {
                    m.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + total);
                }
                // Throttling to 8192 bytes every 100 ms stretches a 256 KB download to about 3.2
                // s, which leaves time to pause and cancel it.
                return slow ? m.throttleBody(8192, 100, TimeUnit.MILLISECONDS) : m;
            }
        });
        server.start(0);
        base = "http://127.0.0.1:" + server.getPort();
        dir = Files.createTempDirectory("dl").toFile();
        // Registers free space for the save directory in Robolectric's StatFs, so any free-space
        // check on it reports room.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        // Points the app at the temporary directory and sets both shown flags before MainActivity
        // is built. The rate-us test clears its flag to make the prompt appear.
        prefs("settingsXml").edit().putString("savePath", dir.getPath()).putString("isHowToShown", "1")
                .putString("isRateUsShown", "1").commit();
        // Removes the library's batching delay for posting callbacks to the UI thread, so progress
        // reaches the UI on the next looper idle.
        FileDownloader.setGlobalPost2UIInterval(0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Pauses downloads still running so they do not keep writing after the server is shut
        // down.
        FileDownloader.getImpl().pauseAll();
        server.shutdown();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times. Each pass builds and starts any FileDownloadService the app
     * requested, since Robolectric does not start services on its own, then sleeps 20 ms of real
     * time and advances the main looper clock by 50 ms.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent().getClassName().endsWith("SharedMainProcessService")) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 0);
            }
            Thread.sleep(20);
            // Advancing the looper clock lets delayed UI work run, such as time-based progress
            // updates and row removal.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's WebView fetches nothing, so the page-started, per-resource and page-finished
     * client callbacks are fired by hand in that order.
     */
    private void loadPage(String... resources) {
        WebView webView = activity.findViewById(R.id.webViewBrowser);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        webView.loadUrl(base + "/page");
        client.onPageStarted(webView, base + "/page", null);
        for (String resource : resources) {
            client.onLoadResource(webView, resource);
        }
        client.onPageFinished(webView, base + "/page");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment browse() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
    }

    private List<DownloadLinkListModel> links() {
        // Reads the browse fragment's private link list by reflection, because no accessor is used
        // for it.
        return ReflectionHelpers.getField(browse(), "downloadLinkListModel");
    }

    private RecyclerView progressList() {
        return activity.findViewById(R.id.recyclerViewProgress);
    }

    private View progressRow() {
        RecyclerView.ViewHolder holder = progressList().findViewHolderForAdapterPosition(0);
        // When there is no row at position 0 the list itself is returned. A lookup for a row view
        // then finds nothing and progressText yields "".
        return holder == null ? progressList() : holder.itemView;
    }

    private String progressText() {
        TextView size = progressRow().findViewById(R.id.textViewProgressSize);
        return size == null ? "" : size.getText().toString();
    }

    private long progressBroadcasts() {
        // Counts every broadcast sent so far that carries type PROGRESS. Tests compare two counts
        // to measure how many were sent in between.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "PROGRESS".equals(i.getStringExtra("type"))).count();
    }

    private int status(String name) {
        // Asks FileDownloader for the status of a file by URL and path. The tests use -2 for
        // paused, 3 for in progress and 0 for no known task.
        return FileDownloader.getImpl().getStatus(base + "/" + name, dir.getPath() + "/" + name);
    }

    @Test
    public void pageResourcesAndVimeoConfigFillTheLinkList() throws Exception {
        start();
        // The blacklist is written after start, so it must be read at page-load time to filter
        // ads.example.
        prefs("blackListXml").edit().putString("blackList", "[\"ads.example\"]").commit();
        View button = activity.findViewById(R.id.buttonBrowser);
        // Neither a stylesheet nor an m3u8 URL with ".mp4" only in its query counts as a video, so
        // the list stays empty and the button keeps its passive icon.
        loadPage(base + "/style.css", base + "/live.m3u8?f=.mp4");
        assertEquals(0, links().size());
        assertEquals(R.drawable.download_icon_passive, shadowOf(button.getBackground()).getCreatedFromResId());

        // Seven resources reduce to two links. Query variants of a.mp4 and b.mov count as one
        // link, keeping the first URL seen, and the blacklisted host is dropped. Only the first
        // link starts checked.
        loadPage(base + "/a.mp4?t=1", base + "/a.mp4?t=2", "http://ads.example/x.mp4", base + "/b.mov", base + "/b.mov", base + "/b.mov?s=2", base + "/a.mp4");
        assertEquals(R.drawable.download_icon, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(2, links().size());
        assertEquals(base + "/a.mp4?t=1", links().get(0).getUrl());
        assertTrue(links().get(0).isChecked());
        assertEquals(base + "/b.mov", links().get(1).getUrl());
        assertFalse(links().get(1).isChecked());

        // A player.vimeo.com video URL in the query makes the app fetch this config. The list then
        // holds its two progressive files in order, with 360p first and checked.
        loadPage(base + "/config?u=https://player.vimeo.com/video/7");
        until(() -> links().size() == 2 && "720p".equals(links().get(1).getQuality()));
        assertEquals(base + "/v360.mp4", links().get(0).getUrl());
        assertTrue(links().get(0).isChecked() && !links().get(1).isChecked());
    }

    @Test
    public void sheetShowsTitleListAndSizeAndBothButtonsDownloadTheChosenLink() throws Exception {
        start();
        // The durations are in milliseconds. 3725000 ms is 1 h 2 min 5 s and is shown as
        // "01:02:05". 65000 ms is 1 min 5 s and is shown as "01:05", without hours.
        ShadowMediaMetadataRetriever.addMetadata(base + "/big.mov", MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        ShadowMediaMetadataRetriever.addMetadata(base + "/a.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        loadPage(base + "/big.mov", base + "/a.mp4", base + "/c.mp4");
        // The first sheet downloads its pre-checked row; the second, the row chosen in it, fast.
        String[] chosen = {"big.mov", "a.mp4"};
        String[] sizes = {"128 KB", "64 KB"};
        String[] lengths = {"01:02:05", "01:05"};
        int[] buttons = {R.id.buttonBottomSheetDownload, R.id.buttonBottomSheetFastDownload};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.buttonBrowser).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View sheet = browse().getChildFragmentManager().findFragmentByTag("video_bottom_fragment").getView();
            RecyclerView list = sheet.findViewById(R.id.recyclerViewSelectVideoBottomSheet);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(3, list.getAdapter().getItemCount());
            // In the second pass the second row is tapped, which must move the single checked mark
            // from big.mov to a.mp4.
            if (i == 1) {
                list.getChildAt(1).findViewById(R.id.cardViewDownloadLinkList).performClick();
            }
            assertTrue(links().get(i).isChecked() && !links().get(1 - i).isChecked());
            TextView size = sheet.findViewById(R.id.textViewBottomSheetVideoSize);
            String expected = sizes[i];
            // The size text comes from the server's file sizes, so it is polled: 131072 bytes
            // shows as "128 KB" and 65536 as "64 KB".
            until(() -> expected.equals(size.getText().toString()));
            assertEquals(base + "/page", ((TextView) sheet.findViewById(R.id.textViewBottomSheetVideoTitle)).getText().toString());
            assertEquals(lengths[i], ((TextView) sheet.findViewById(R.id.textViewBottomSheetVideoLength)).getText().toString());
            sheet.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            File file = new File(dir, chosen[i]);
            long bytes = i == 0 ? 131072 : 65536;
            // The download is complete only when the saved file reaches the full served size.
            until(() -> file.length() == bytes);
        }
    }

    @Test
    public void progressTabShowsBytesAndPausesResumesCancelsOnceEach() throws Exception {
        start();
        String url = base + "/slow.mp4";
        String thumb = base + "/page.mp4";
        activity.startFileDownloaderDownload(url, "", "Slow", thumb, base + "/page");
        // The same URL is started twice, and only one progress row must result.
        activity.startFileDownloaderDownload(url, "", "Slow", thumb, base + "/page");
        tab(R.id.action_progress);
        // Expects a non-zero amount of bytes received against the 256 KB total, for example "24 KB
        // / 256 KB".
        until(() -> progressText().matches("[1-9][0-9.]* KB / 256 KB"));
        assertEquals(1, progressList().getAdapter().getItemCount());

        progressRow().findViewById(R.id.imageViewPauseDownload).performClick();
        // The same button pauses and then, clicked again, resumes.
        until(() -> status("slow.mp4") == -2);
        progressRow().findViewById(R.id.imageViewPauseDownload).performClick();
        until(() -> status("slow.mp4") == 3);
        // After over a second of looper time the resumed download must still have exactly one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, progressList().getAdapter().getItemCount());
        progressRow().findViewById(R.id.imageViewCancelDownload).performClick();
        // Cancel must remove the row, clear the downloader's record and delete the partial file.
        until(() -> progressList().getAdapter().getItemCount() == 0 && status("slow.mp4") == 0);
        assertFalse(new File(dir, "slow.mp4").exists());

        String slow2 = base + "/slow2.mp4";
        activity.startFileDownloaderDownload(slow2, "", "Slow", slow2, base + "/page");
        until(() -> status("slow2.mp4") == 3 && progressText().endsWith("/ 256 KB"));
        activity.findViewById(R.id.buttonProgressPauseAll).performClick();
        until(() -> status("slow2.mp4") == -2);
        // slow3 reuses slow2's URL as its thumbnail, so the two rows differ only by download URL.
        activity.startFileDownloaderDownload(base + "/slow3.mp4", "", "Slow", slow2, base + "/page");
        until(() -> status("slow3.mp4") == 3 && progressList().getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.buttonProgressCancelAll).performClick();
        until(() -> progressList().getAdapter().getItemCount() == 0 && status("slow2.mp4") == 0 && status("slow3.mp4") == 0);
        // Waits in real time for download threads to stop writing before checking that cancel-all
        // left no file in the directory.
        Thread.sleep(500);
        assertEquals(0, dir.list().length);

        String small = base + "/small.mp4";
        activity.startFileDownloaderDownload(small, "", "Small", small, base + "/page");
        until(() -> new File(dir, "small.mp4").length() == 65536);
        int requests = server.getRequestCount();
        // A file already downloaded is not fetched again: the server's request count must not
        // change.
        activity.startFileDownloaderDownload(small, "", "Small", small, base + "/page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void finishedDownloadIsSavedAndFailedOneLeavesTheList() throws Exception {
        start();
        String url = base + "/done.mp4?token=abc";
        ViewGroup finishItem = activity.findViewById(R.id.action_finished);
        int children = finishItem.getChildCount();
        // Done is asked for before Rain reports started; while Rain runs, one progress loop repeats.
        activity.startFileDownloaderDownload(base + "/slow-rain.mp4", "256 KB", "Rain", base + "/page.mp4", base + "/storm");
        activity.startFileDownloaderDownload(url, "64 KB", "Done", base + "/page.mp4", base + "/harbor");
        // The finished tab item gains one child view once a download completes.
        until(() -> finishItem.getChildCount() == children + 1);
        long sent = progressBroadcasts();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Over 3 s of looper time while Rain runs, at most three progress broadcasts may be sent,
        // about one per second.
        assertTrue(progressBroadcasts() - sent <= 3);
        // The database is queried on a separate executor, because Room rejects queries on the main
        // thread.
        Callable<List<FinishedModel>> query = () -> DatabaseClient.getInstance(app).getAppDatabase().finishedDao().getAllByLastAdded();
        until(() -> Executors.newSingleThreadExecutor().submit(query).get().stream().anyMatch(m -> "Rain".equals(m.getTitle())));
        // getAllByLastAdded puts the latest finished entry first. Rain, which is polled for above,
        // is index 0 and Done, finished earlier, is index 1.
        FinishedModel rain = Executors.newSingleThreadExecutor().submit(query).get().get(0);
        assertEquals("256 KB", rain.getSize());
        assertEquals(base + "/storm", rain.getWebsite());
        assertEquals(dir.getPath() + "/slow-rain.mp4", rain.getSavepath());
        // Once both downloads are done and a second has passed, no further progress broadcasts may
        // be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sent = progressBroadcasts();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(sent, progressBroadcasts());
        FinishedModel row = Executors.newSingleThreadExecutor().submit(query).get().get(1);
        // The stored URL has its query string removed, and the saved file name is taken from the
        // path only.
        assertEquals(base + "/done.mp4", row.getUrl());
        assertEquals(dir.getPath() + "/done.mp4", row.getSavepath());
        assertEquals("Done", row.getTitle());
        assertEquals(65536, new File(dir, "done.mp4").length());

        tab(R.id.action_progress);
        // The 404 for this file must produce the general error toast, and its row must leave the
        // progress list.
        activity.startFileDownloaderDownload(base + "/missing.mp4", "", "Gone", base + "/missing.mp4", base + "/page");
        until(() -> app.getString(R.string.ALERT_GENERAL_ERROR).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, progressList().getAdapter().getItemCount());
    }

    @Test
    public void rateUsComesBeforeDownloadsUntilItsSecondDialogWasReached() throws Exception {
        // Clearing the flag makes the rate-us dialog appear before any download starts.
        prefs("settingsXml").edit().putString("isRateUsShown", "").commit();
        start();
        String url = base + "/r.mp4";
        activity.startFileDownloaderDownload(url, "", "R", url, base + "/page");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.simpleRatingBar)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageViewEmojiSecond).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.imageViewEmojiFifth).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // After the negative button the prompt appears again on the next download.
        activity.startFileDownloaderDownload(url, "", "R", url, base + "/page");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to a second dialog that offers rating on Google Play.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.RATE_ON_GOOGLE_PLAY), second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        second.dismiss();

        activity.startFileDownloaderDownload(url, "", "R", url, base + "/page");
        // Once the second dialog has been reached, starting a download opens no new dialog: the
        // latest dialog is still the dismissed one.
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    /**
     * Writes the ad settings, builds the activity and swaps its Facebook interstitial for one that
     * counts loadAd calls. The one-element array lets the anonymous class increase a count the
     * caller can read.
     */
    private int[] facebookLoads(String active, String order, String timer) {
        prefs("adXml").edit().putString("isAdActive", active).putString("adType", order).putString("adTimer", timer).commit();
        start();
        int[] loads = {0};
        activity.facebookInterstitialAd = new InterstitialAd(activity, "") {
            @Override
            public void loadAd() {
                loads[0]++;
                super.loadAd();
            }
        };
        return loads;
    }

    @Test
    public void interstitialsFollowAdSettingsAndFallBackOnce() throws Exception {
        // With ads on, Facebook first and a timer of "1", the first visit to the progress tab
        // loads one Facebook interstitial and also creates the Google one.
        int[] loads = facebookLoads("true", "facebook", "1");
        tab(R.id.action_progress);
        assertEquals(1, loads[0]);
        assertNotNull(ReflectionHelpers.getField(activity, "googleInterstitialAd"));
        tab(R.id.action_browse);
        assertEquals(1, loads[0]);
        // Going back to browse loads nothing. After a real 1.2 s wait, the next visit to the
        // progress tab loads again.
        Thread.sleep(1200);
        tab(R.id.action_progress);
        assertEquals(2, loads[0]);

        // With Google first, a progress-tab visit still loads the Facebook ad once and creates the
        // Google interstitial.
        loads = facebookLoads("true", "google", "");
        tab(R.id.action_progress);
        assertEquals(1, loads[0]);
        assertNotNull(ReflectionHelpers.getField(activity, "googleInterstitialAd"));

        // With ads off, no ad is loaded and no Google interstitial is created.
        loads = facebookLoads("false", "facebook", "");
        tab(R.id.action_progress);
        assertEquals(0, loads[0]);
        assertNull(ReflectionHelpers.getField(activity, "googleInterstitialAd"));
    }
}
