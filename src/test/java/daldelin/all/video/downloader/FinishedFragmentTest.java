/*
 * Robolectric tests of the finished-videos screen, run on the base fixture's three rows a, b and
 * c, each with a real file. Each test opens the Finished tab through openFinished, drives a row's
 * popup menu through menu, and then checks the results. It reads back the list titles, the files
 * in the app's files directory, the database rows fetched on a worker thread, and the toasts,
 * intents and dialogs the actions raise. List updates that finish later are awaited with waitUntil
 * rather than checked at once.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FinishedFragmentTest extends FinishedTestBase {

    @Test
    public void finishedTabListsNewestFirstAndClearsBadge() throws Exception {
        // addBadgeFinish is private in MainActivity, so reflection calls it to put a badge on the
        // Finished item; the badge shows up as one extra child view of that item.
        Method addBadge = MainActivity.class.getDeclaredMethod("addBadgeFinish");
        addBadge.setAccessible(true);
        addBadge.invoke(activity);
        ViewGroup finishedItem = activity.findViewById(R.id.action_finished);
        int withBadge = finishedItem.getChildCount();
        RecyclerView list = openFinished();
        // Opening the tab must remove exactly that one child, so the count falls back by one.
        assertEquals(withBadge - 1, finishedItem.getChildCount());
        // Rows come newest first, so the insertion order a, b, c is shown as c, b, a.
        assertEquals(Arrays.asList("c", "b", "a"), titles(list, R.id.textViewFinishedTitle));
    }

    @Test
    public void goToWebsiteOpensThePageInTheBrowserTab() throws Exception {
        menu(openFinished(), 1, R.id.action_go_to_website);
        WebView webView = activity.findViewById(R.id.webViewBrowser);
        // The page load is not immediate, hence polling until the WebView shadow records the URL.
        waitUntil(() -> "https://example.com/b".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(R.id.action_browse, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationMain)).getSelectedItemId());
        // It opens once: back from Progress, Browse shows the page the user went on to.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.com/x", null);
        click(activity.findViewById(R.id.action_progress));
        click(activity.findViewById(R.id.action_browse));
        assertEquals("https://example.com/x", shadowOf((WebView) activity.findViewById(R.id.webViewBrowser)).getLastLoadedUrl());
    }

    @Test
    public void locationShareRenameAndDeleteActOnFileAndRow() throws Exception {
        RecyclerView list = openFinished();
        // Row 0 is c, so the toast carries c's save path.
        menu(list, 0, R.id.action_download_location);
        assertEquals(path("c"), ShadowToast.getTextOfLatestToast());

        menu(list, 0, R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared content URI must resolve through the content resolver to c's file, whose
        // single line is its own title.
        assertEquals("c", new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(uri))).readLine());

        menu(list, 0, R.id.action_rename);
        // The rename dialog's custom frame holds the EditText as its first child; the new name has
        // no extension because path adds .mp4.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("d");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename reaches the list later; c's row now reads d and keeps its place at the top.
        waitUntil(() -> titles(list, R.id.textViewFinishedTitle).equals(Arrays.asList("d", "b", "a")));
        // The file is moved rather than copied: c.mp4 is gone and d.mp4 holds c's bytes.
        assertFalse(new File(path("c")).exists());
        assertEquals("c", new String(java.nio.file.Files.readAllBytes(new File(path("d")).toPath())));
        AtomicReference<List<FinishedModel>> rows = new AtomicReference<>();
        // The DAO is read through onWorker, off the main thread, the same way setUp writes it.
        onWorker(() -> rows.set(dao.getAllByLastAdded()));
        // The stored save path follows the rename, so the database row and the disk agree.
        assertEquals(path("d"), rows.get().get(0).getSavepath());
        // A name whose file exists is refused: both files and rows stay.
        menu(list, 0, R.id.action_rename);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("b");
        // click idles the main looper, so the refused rename has been handled before the file
        // checks below.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("c", new String(java.nio.file.Files.readAllBytes(new File(path("d")).toPath())));
        assertEquals("b", new String(java.nio.file.Files.readAllBytes(new File(path("b")).toPath())));

        // After the rename the order is d, b, a, so row 1 is still b.
        menu(list, 1, R.id.action_delete);
        waitUntil(() -> titles(list, R.id.textViewFinishedTitle).equals(Arrays.asList("d", "a")));
        // Deleting removes both the file and the database row, which leaves two rows.
        assertFalse(new File(path("b")).exists());
        onWorker(() -> rows.set(dao.getAllByLastAdded()));
        assertEquals(2, rows.get().size());
    }
}
