/*
 * Robolectric tests of the settings screen. They cover the download location picker and its
 * permission fallback, clearing history and cache, the homepage choice and the search engine
 * choice. Each test builds SettingsActivity, clicks a settings row, acts on the dialog that row
 * opens, and checks the settingsXml values and the text the row shows. The helpers click, choose
 * and pickInStorage idle the main looper after acting, so dialog handlers have run before the
 * asserts.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import daldelin.all.video.downloader.Activities.SettingsActivity;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Both storage permissions; setUp grants them and the location test later denies them to force
     * the permission path.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * settingsXml is where the screen keeps savePath, homePage and searchEngine.
     */
    private SharedPreferences settings;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        settings = app.getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        shadowOf(app).grantPermissions(STORAGE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView choices(int row) {
        click(row);
        // The row's click opens an AlertDialog whose list holds the choices.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void choose(ListView list, int position) {
        // performItemClick with no view still fires the list's item listener for that position.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks through the location picker: item 0 of the first dialog leads to a folder list, the
     * folder is picked by the index of its name in that list, and the positive button confirms.
     */
    private void pickInStorage(String folder) {
        click(R.id.relativeLayoutDownloadLocation);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog root = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        root.clickOnItem(Arrays.asList(root.getItems()).indexOf(folder));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadLocationIsPickedFromStorageOrPermissionAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening settings from the main screen may start other activities too, so the loop skips
        // started intents until it finds SettingsActivity.
        main.findViewById(R.id.action_settings).performClick();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(SettingsActivity.class.getName()));
        // Built from that intent, so the activity receives whatever extras MainActivity gave it.
        activity = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();

        File root = Environment.getExternalStorageDirectory();
        File videos = new File(root, "Videos");
        // Both folders are created under external storage so the picker lists them; mkdirs returns
        // false for a folder that already exists, which would fail this assert.
        assertTrue(videos.mkdirs() && new File(root, "enc_emulated").mkdirs());
        pickInStorage("Videos");
        // An accepted pick is saved as the folder's absolute path and shown on the row.
        assertEquals(videos.getAbsolutePath(), settings.getString("savePath", ""));
        assertEquals(videos.getAbsolutePath(), text(R.id.textViewDownloadLocationPath));

        pickInStorage("enc_emulated");
        // Picking enc_emulated shows the general error toast, and the saved path stays Videos.
        assertEquals(app.getString(R.string.ALERT_GENERAL_ERROR), ShadowToast.getTextOfLatestToast());
        assertEquals(videos.getAbsolutePath(), settings.getString("savePath", ""));

        shadowOf(app).denyPermissions(STORAGE);
        // Reset here, so a null latest dialog proves that no picker opened.
        ShadowAlertDialog.reset();
        click(R.id.relativeLayoutDownloadLocation);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        next = shadowOf(activity).getNextStartedActivity();
        // Without permission, Dexter's activity is started to ask for it in place of the picker.
        assertEquals(DexterActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, next).setup();
        // The permissions Dexter requested must include both storage permissions.
        assertTrue(Arrays.asList(shadowOf(dexter.get()).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(STORAGE)));
        dexter.destroy();
    }

    @Test
    public void clearsBrowserHistoryAfterConfirmingAndClearsCache() throws Exception {
        SharedPreferences history = app.getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
        // One history entry, stored as the JSON list the screen reads.
        history.edit().putString("historyList", "[{\"title\":\"a\",\"url\":\"https://a.example/\"}]").commit();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(R.id.relativeLayoutSettingsClearBrowserHistory);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // History is untouched while the dialog waits; only the positive button clears it.
        assertTrue(history.getString("historyList", "").contains("a.example"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared history is stored as an empty JSON array rather than removed.
        assertEquals("[]", history.getString("historyList", ""));

        File cached = new File(activity.getCacheDir(), "page.html");
        // A file placed in the cache directory must be gone once the cache is cleared.
        assertTrue(cached.createNewFile());
        click(R.id.relativeLayoutSettingsClearCache);
        assertFalse(cached.exists());
        assertEquals(app.getString(R.string.CACHE_CLEARED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homepageKeepsTheThreeChoicesAndOnlyWebAddresses() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 1 stores the EMPTY_PAGE string and position 0 stores the DEFAULT string; the
        // row text follows the stored value.
        choose(choices(R.id.relativeLayoutSettingsHomepage), 1);
        assertEquals(app.getString(R.string.EMPTY_PAGE), settings.getString("homePage", ""));
        choose(choices(R.id.relativeLayoutSettingsHomepage), 0);
        assertEquals(app.getString(R.string.DEFAULT), settings.getString("homePage", ""));
        assertEquals(app.getString(R.string.DEFAULT), text(R.id.textViewSettingsHomepage));

        ListView list = choices(R.id.relativeLayoutSettingsHomepage);
        // Position 2 asks for a personal address; the same list view is clicked for each address,
        // the first of which is not a web address.
        for (String address : new String[]{"not an address", "https://start.example/"}) {
            choose(list, 2);
            AlertDialog personal = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) personal.findViewById(R.id.custom)).getChildAt(0)).setText(address);
            personal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last toast is the INVALID_URL one, and the valid address that follows is the one
        // saved and shown.
        assertEquals(app.getString(R.string.INVALID_URL), ShadowToast.getTextOfLatestToast());
        assertEquals("https://start.example/", settings.getString("homePage", ""));
        assertEquals("https://start.example/", text(R.id.textViewSettingsHomepage));
    }

    @Test
    public void eachSearchEngineIsKeptAndShownAgain() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Goes through the first ten engines; the text of item i is what must be stored.
        for (int i = 0; i < 10; i++) {
            ListView list = choices(R.id.relativeLayoutSettingsSearchEngine);
            String name = list.getAdapter().getItem(i).toString();
            choose(list, i);
            assertEquals(name, settings.getString("searchEngine", ""));
            // A new activity reads preferences again, so both the row text and the checked
            // position must come back from storage; for example, i = 3 must reopen with position 3
            // checked.
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(name, text(R.id.textViewSettingsSearchEngine));
            assertEquals(i, choices(R.id.relativeLayoutSettingsSearchEngine).getCheckedItemPosition());
        }
    }
}
