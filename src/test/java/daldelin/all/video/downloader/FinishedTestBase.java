/*
 * Before each test, sets preferences and permissions, inserts three database rows with matching
 * files, then starts MainActivity, so subclasses begin from a known state. The helpers form the
 * path the tests take. openFinished switches tabs and waits for three rows, menu taps a row's
 * overflow icon and fires one popup item, and titles reads the visible rows. waitUntil and
 * onWorker connect the test to work done off the main thread.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import daldelin.all.video.downloader.Daos.FinishedDao;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Three finished videos a, b, c (c newest) with real files, and MainActivity started. */
@RunWith(RobolectricTestRunner.class)
public abstract class FinishedTestBase {
    MainActivity activity;
    File dir;
    FinishedDao dao;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preset preference values: the how-to flag is already set and ads are marked inactive, so
        // start-up skips the first-run how-to dialog.
        app.getSharedPreferences("settingsXml", 0).edit().putString("isHowToShown", "1").commit();
        app.getSharedPreferences("adXml", 0).edit().putString("isAdActive", "false").commit();
        // Storage permissions are granted up front, so file actions go ahead without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        dir = app.getFilesDir();
        dao = DatabaseClient.getInstance(app).getAppDatabase().finishedDao();
        // Deletes any rows left from an earlier test, then inserts a, b, c in that order, which
        // makes c the last added.
        onWorker(() -> {
            for (FinishedModel m : dao.getAllByLastAdded()) dao.delete(m);
            for (String t : new String[] {"a", "b", "c"}) {
                FinishedModel m = new FinishedModel();
                m.setTitle(t);
                m.setSavepath(path(t));
                m.setWebsite("https://example.com/" + t);
                dao.insert(m);
            }
        });
        // Each file's content is its own title, so tests can tell files apart by reading them
        // back.
        for (String t : new String[] {"a", "b", "c"}) Files.write(new File(path(t)).toPath(), t.getBytes());
        // The activity is started after seeding, so its first list load sees all three rows.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String path(String name) {
        // Files sit in the app's files directory with an .mp4 suffix; for example, path("b") gives
        // <filesDir>/b.mp4.
        return new File(dir, name + ".mp4").getPath();
    }

    /**
     * Runs r on its own thread and joins it, so the caller goes on only after r has finished.
     */
    static void onWorker(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    /**
     * Polls at most 300 times, each round sleeping 10 ms of real time and advancing the main
     * looper by 10 ms, so about 3 seconds in all; the final assert fails the test if the condition
     * still does not hold.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks as a user does; idling lets ButterKnife's debouncer accept the next click. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView openFinished() throws InterruptedException {
        click(activity.findViewById(R.id.action_finished));
        RecyclerView list = activity.findViewById(R.id.recyclerViewFinished);
        // Three children means every seeded row is bound.
        waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    /**
     * Reads only the rows attached as children, that is those laid out on screen, in display
     * order.
     */
    static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return titles;
    }

    static void menu(RecyclerView list, int row, int itemId) {
        click(list.getChildAt(row).findViewById(R.id.imageViewFinishedMenu));
        // The popup is taken from the shadow's latest record, so it must be the one the click just
        // opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly with the menu item, without touching the popup's
        // views; the looper then idles so any posted work runs.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
