/*
 * Exercises MainActivity's browser screen under Robolectric: the address bar and search engines,
 * desktop mode, reload and stop, copy and share, history, bookmarks, tabs, the site-icon row and
 * the homepage setting. The shadow WebView loads nothing, so tests record URLs with loadUrl and
 * call the app's WebViewClient callbacks by hand. A test may call start() again to rebuild the
 * activity while preferences and the database carry over.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import daldelin.all.video.downloader.Activities.SettingsActivity;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {
    /**
     * Loopback URLs that the shadow WebView only records.
     */
    static final String A = "http://127.0.0.1/a", B = "http://127.0.0.1/b";
    Application app;
    MainActivity act;
    WebView web;
    WebViewClient client;

    // A fresh app per test: new database client, clicks enabled, how-to already seen.
    static Application fresh() throws Exception {
        Field f = DatabaseClient.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        // Closes the previous test's database before the static instance is cleared, so no
        // instance from an earlier test is left in place.
        if (f.get(null) != null) ((DatabaseClient) f.get(null)).getAppDatabase().close();
        f.set(null, null);
        f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        // Re-enables ButterKnife's shared debounce flag, which a click in an earlier test may have
        // left false, so the first click here is not swallowed.
        f.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage permissions so that permission checks for storage pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Lets the AsyncTask chains (tab reads and writes) run out.
    static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            FutureTask<Void> t = new FutureTask<>(() -> null);
            // The serial executor runs tasks in order, so when this empty task finishes, every
            // task queued before it has finished too. Idling then delivers their main-thread
            // results, which may queue more tasks; four rounds let chains up to four steps long
            // finish.
            AsyncTask.SERIAL_EXECUTOR.execute(t);
            // The timeout turns a stuck task into a TimeoutException failure instead of a hung
            // test.
            t.get(10, TimeUnit.SECONDS);
            idle();
        }
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Picks list item i of the latest dialog, which must be an AlertDialog showing a list.
     */
    static void choose(int i) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        idle();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Before
    public void setUp() throws Exception {
        app = fresh();
        // commit() writes at once, so the flag is stored before any activity is built.
        app.getSharedPreferences("settingsXml", 0).edit().putString("isHowToShown", "1").commit();
    }

    void start() throws Exception {
        // Each call builds a new MainActivity over the same preferences and database, which is how
        // tests check what survives a restart; web and client are then refreshed to the new
        // instance.
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        web = v(R.id.webViewBrowser);
        // This is the client the app installed; tests call its callbacks directly because the
        // shadow WebView fires none.
        client = shadowOf(web).getWebViewClient();
    }

    <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    void type(String s) {
        EditText e = v(R.id.editTextSearchBrowser);
        e.setText(s);
        // Only a key-down Enter is sent, so the app must act on ACTION_DOWN.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    void visit(String url) {
        web.loadUrl(url);
        // loadUrl by itself only records the URL; calling onPageStarted is what runs the app's
        // page-start handling.
        client.onPageStarted(web, url, null);
    }

    void menu(int item) {
        click(v(R.id.imageViewBrowserToolbarMenu));
        popup(item);
    }

    static void popup(int item) {
        // The shadow popup is not drawn, so the item is picked by calling its click listener
        // directly.
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        idle();
    }

    View row(int list, int i) {
        idle();
        RecyclerView rv = v(list);
        // A RecyclerView creates no child rows until it is measured and laid out. The fixed 480 x
        // 4000 area forces that, and child i is then the i-th row from the top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.getChildAt(i);
    }

    int count(int list) {
        return ((RecyclerView) v(list)).getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    boolean webShown() {
        return v(R.id.relativeLayoutBrowserWebviewContent).getVisibility() == View.VISIBLE;
    }

    String agent() {
        return web.getSettings().getUserAgentString();
    }

    int icon() {
        // Returns the resource id the current drawable was made from, so tests can compare icons
        // by R.drawable id.
        return shadowOf(((ImageView) v(R.id.imageViewBrowserReload)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addressSearchDesktopReloadCopyShare() throws Exception {
        // The prefixes are in the order of the settings dialog's list, so choosing item i must
        // produce engines[i].
        String[] engines = {"https://www.google.com/search?q=", "https://www.ask.com/web?q=", "https://www.bing.com/search?q=",
                "https://www.yahoo.com/search?p=", "https://www.startpage.com/do/search?query=",
                "https://www.startpage.com/do/m/mobilesearch?query=", "https://duckduckgo.com/?q=", "https://duckduckgo.com/lite/?q=",
                "https://www.baidu.com/s?wd=", "https://yandex.ru/touchsearch?text="};
        // Built once before the browser and kept open, so each engine choice has to reach the
        // running browser without a restart.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        start();
        type(A);
        assertEquals(A, loaded());
        assertTrue(webShown());
        for (int i = 0; i < engines.length; i++) {
            click(settings.findViewById(R.id.relativeLayoutSettingsSearchEngine));
            choose(i);
            type("tom & c++");
            // The query is escaped as %20 for the space, %26 for & and %2B for +; a form encoding
            // that turns the space into + would fail this check.
            assertEquals(engines[i] + "tom%20%26%20c%2B%2B", loaded());
        }

        menu(R.id.action_desktop_site);
        assertTrue(agent().contains("X11"));
        // Desktop mode, whose user agent contains X11, must survive a new activity and a new load;
        // the second toggle turns it off.
        start();
        assertTrue(agent().contains("X11"));
        type(A);
        assertTrue(agent().contains("X11"));
        menu(R.id.action_desktop_site);
        type(A);
        assertFalse(agent().contains("X11"));

        int reloads = shadowOf(web).getReloadInvocations();
        // While a page loads, the icon shows stop, and tapping it shows refresh without a reload.
        // After the page finishes, a tap reloads once and the icon returns to stop.
        client.onPageStarted(web, A, null);
        assertEquals(R.drawable.browser_stop, icon());
        click(v(R.id.imageViewBrowserReload));
        assertEquals(R.drawable.browser_refresh, icon());
        client.onPageFinished(web, A);
        click(v(R.id.imageViewBrowserReload));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        assertEquals(R.drawable.browser_stop, icon());

        menu(R.id.action_copy_url);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(A, cm.getPrimaryClip().getItemAt(0).getText().toString());
        menu(R.id.action_share);
        // The share intent is started as ACTION_SEND itself, not wrapped in a chooser.
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(A, share.getStringExtra(Intent.EXTRA_TEXT));
        settle();
    }

    @Test
    public void historyRecordsOpensAndDeletes() throws Exception {
        start();
        // The visits are 22 distinct pages, one search-results URL and a repeat of p22. The list
        // caps at 20, so p1 and p2 drop out, the search URL is not kept and the repeat adds no
        // entry; otherwise p3 would also be gone.
        for (int i = 1; i <= 22; i++) visit("http://127.0.0.1/p" + i);
        visit("https://www.google.com/search?q=x");
        visit("http://127.0.0.1/p22");
        settle();
        menu(R.id.action_history);
        int list = R.id.recyclerViewBrowserHistoryItems;
        assertEquals(20, count(list));
        String stored = app.getSharedPreferences("historyListXml", 0).getString("historyList", "");
        // The closing quote in "/p2\"" stops p20 to p22 from matching.
        assertFalse(stored.contains("/p2\"") || stored.contains("google"));
        assertTrue(stored.contains("/p3\""));
        assertEquals("http://127.0.0.1/p22", text(row(list, 0), R.id.textViewHistoryBookmarkUrl));

        // Row 1 is p21, because the list is newest first; opening it loads that URL and shows the
        // page.
        click(row(list, 1));
        assertEquals("http://127.0.0.1/p21", loaded());
        assertTrue(webShown());
        menu(R.id.action_history);
        click(row(list, 0).findViewById(R.id.imageViewHistoryBookmarkMenuIcon));
        // Deleting the top row, p22, leaves 19 rows with p21 first.
        popup(R.id.action_delete);
        assertEquals(19, count(list));
        assertEquals("http://127.0.0.1/p21", text(row(list, 0), R.id.textViewHistoryBookmarkUrl));
        click(v(R.id.imageViewDeleteAllHistory));
        // Delete-all takes effect only after the dialog's positive button; once the list is empty,
        // its delete-all icon is hidden.
        ok();
        assertEquals(0, count(list));
        assertEquals(View.GONE, v(R.id.imageViewDeleteAllHistory).getVisibility());
    }

    @Test
    public void bookmarksAddOpenDelete() throws Exception {
        start();
        visit(A);
        // A is bookmarked from the toolbar while it is open; B, the newest history row, is
        // bookmarked from that row's popup.
        menu(R.id.action_add_bookmark);
        visit(B);
        settle();
        menu(R.id.action_history);
        click(row(R.id.recyclerViewBrowserHistoryItems, 0).findViewById(R.id.imageViewHistoryBookmarkMenuIcon));
        popup(R.id.action_add_bookmark);
        menu(R.id.action_bookmarks);
        int list = R.id.recyclerViewBrowserBookmarkItems;
        assertEquals(View.VISIBLE, v(R.id.relativeLayoutBrowserBookmark).getVisibility());
        assertEquals(2, count(list));
        // Bookmarks are listed newest first, so B is row 0 and A is row 1.
        assertEquals(B, text(row(list, 0), R.id.textViewHistoryBookmarkUrl));
        click(row(list, 1));
        assertEquals(A, loaded());

        menu(R.id.action_bookmarks);
        click(row(list, 0).findViewById(R.id.imageViewHistoryBookmarkMenuIcon));
        popup(R.id.action_delete_bookmark);
        assertEquals(1, count(list));
        assertEquals(A, text(row(list, 0), R.id.textViewHistoryBookmarkUrl));
        click(v(R.id.imageViewDeleteAllBookmark));
        ok();
        assertEquals(0, count(list));
        assertEquals(View.GONE, v(R.id.imageViewDeleteAllBookmark).getVisibility());
        settle();
    }

    @Test
    public void tabsListAddOpenDeleteAndFollowPage() throws Exception {
        start();
        TextView tabs = v(R.id.textViewBrowseTabCount);
        assertEquals("1", tabs.getText().toString());
        visit(A);
        settle();
        int list = R.id.recyclerViewTabs;
        assertEquals(A, text(row(list, 0), R.id.textViewDrawerTabUrl));
        click(v(R.id.imageViewDrawerPlusButton));
        settle();
        // The new tab goes in at row 0 with an empty URL and raises the count to 2.
        assertEquals("2", tabs.getText().toString());
        assertEquals("", text(row(list, 0), R.id.textViewDrawerTabUrl));

        // Opening the blank tab hides the page; B is typed in it, and then opening tab A loads A
        // again.
        click(row(list, 0));
        assertFalse(webShown());
        type(B);
        click(row(list, 1));
        assertEquals(A, loaded());
        assertTrue(webShown());
        click(row(list, 0).findViewById(R.id.imageViewDrawerTabDelete));
        settle();
        assertEquals("1", tabs.getText().toString());
        // The opened tab takes the page, also under a newer tab and in a new fragment.
        click(row(list, 0));
        click(v(R.id.imageViewDrawerPlusButton));
        settle();
        visit(B);
        settle();
        // Plus added a blank row 0 without opening it, so B went to row 1.
        assertEquals(B, text(row(list, 1), R.id.textViewDrawerTabUrl));

        start();
        assertEquals("2", ((TextView) v(R.id.textViewBrowseTabCount)).getText().toString());
        visit(A);
        settle();
        assertEquals(A, text(row(list, 1), R.id.textViewDrawerTabUrl));
        // After the restart both tabs remain; the visit updates row 1 again and row 0 stays blank.
        assertEquals("", text(row(list, 0), R.id.textViewDrawerTabUrl));
    }

    @Test
    public void siteIconsRowOpensSiteAndHidesWhenNone() throws Exception {
        // A single stored bookmark with an empty image is enough to fill the site-icon row.
        app.getSharedPreferences("bookmarkXml", 0).edit()
                .putString("bookmarks", "[{\"title\":\"Site\",\"url\":\"" + A + "\",\"image\":\"\"}]").commit();
        start();
        int list = R.id.recyclerViewBrowserStaticPages;
        assertEquals(View.VISIBLE, v(list).getVisibility());
        View site = row(list, 0);
        assertEquals("Site", text(site, R.id.textViewWebBrowserIconTitle));
        click(site);
        assertEquals(A, loaded());
        assertTrue(webShown());

        app.getSharedPreferences("bookmarkXml", 0).edit().clear().commit();
        start();
        // With the preferences cleared, the row is hidden rather than shown empty.
        assertEquals(View.GONE, v(list).getVisibility());
    }

    @Test
    public void homepageChoicesTakeEffect() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View homepage = settings.findViewById(R.id.relativeLayoutSettingsHomepage);
        click(homepage);
        choose(2);
        // The address box is the first child of the custom panel in the dialog that choice 2
        // opens.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) input.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("127.0.0.1/home");
        ok();
        start();
        assertEquals("http://127.0.0.1/home", loaded());
        assertTrue(webShown());

        click(homepage);
        choose(1);
        start();
        assertEquals("about:blank", loaded());
        assertTrue(webShown());

        click(homepage);
        choose(0);
        start();
        // Choice 0 loads nothing and keeps the page hidden, whereas choice 1 above loads
        // about:blank and shows it.
        assertNull(loaded());
        assertFalse(webShown());
    }
}
