/*
 * Tests the support-ticket screen end to end against a local fake backend whose port is written
 * into BaseApplication.BASE_URL before any activity starts. Each test first reaches
 * ContactUsListActivity the way a user does, through the feedback row in SettingsActivity, and
 * checks that the click really targets that activity. Background calls finish on other threads, so
 * the tests poll with waitFor, which also drains the main looper so that UI callbacks run. The
 * fake backend keeps received tickets in its tickets map, and the assertions read that map
 * directly.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import daldelin.all.video.downloader.Activities.ContactUsListActivity;
import daldelin.all.video.downloader.Activities.SettingsActivity;
import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.Models.GenericModels.TicketListModel;
import daldelin.all.video.downloader.backend.Backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsListActivityTest {

    /**
     * Fake server shared by setUp, the tests and tearDown. The second test stops it and starts it
     * again to force failing calls.
     */
    private final Backend backend = new Backend();
    private ContactUsListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Gives the device a fixed ANDROID_ID before any activity reads it, so every run sends the
        // same identifier to the backend.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "e1");
        // Port 0 lets the backend pick a free port. The port it returns is put into BASE_URL so
        // the app's calls reach this backend.
        BaseApplication.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the ticket list through the settings screen rather than building it directly,
        // which also covers the navigation.
        settings.findViewById(R.id.relativeLayoutSettingsFeedback).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContactUsListActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ContactUsListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerViewContactUs);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the condition up to 200 times, 25 ms apart, which gives about five seconds, and idles
     * the main looper after each sleep so posted callbacks run. The final check fails the test if
     * the condition never became true.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Returns the ticket list of the first entry in the backend's map. The tests only call it once
     * the map holds exactly one entry.
     */
    private List<Map<String, Object>> tickets() {
        return backend.tickets.values().iterator().next();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void ticketsAreListedCreatedOpenedAndAnswered() throws Exception {
        // Waits until the activity's first request has reached the backend before anything is
        // typed.
        waitFor(() -> backend.tickets.size() == 1);
        type(R.id.editTextContactUsTitle, "Cannot download");
        type(R.id.editTextContactUsMessage, "The video stops at 50%");
        activity.findViewById(R.id.buttonContactUsSend).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Cannot download", ((TextView) list.getChildAt(0).findViewById(R.id.lastMessageTV)).getText().toString());
        // A successful send must clear the title field.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextContactUsTitle)).getText().toString());

        // A second send with the now empty title must not reach the backend. It only sets an error
        // on the title field.
        activity.findViewById(R.id.buttonContactUsSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) activity.findViewById(R.id.editTextContactUsTitle)).getError() != null);

        list.getChildAt(0).findViewById(R.id.loadingLayoutParent).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cannot download", ((TextView) dialog.findViewById(R.id.textViewTicketDetailTitle)).getText().toString());
        // Sends an empty reply first. The messages asserted below hold only the original text and
        // the later reply, so the empty reply adds nothing.
        dialog.findViewById(R.id.buttonTicketReplySend).performClick();
        ((EditText) dialog.findViewById(R.id.editTextTicketReply)).setText("Any news?");
        dialog.findViewById(R.id.buttonTicketReplySend).performClick();
        // A reply that is sent closes the ticket dialog.
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, tickets().size());
        assertEquals("[The video stops at 50%, Any news?]", tickets().get(0).get("messages").toString());
    }

    @Test
    public void failedCallsAndErrorRepliesShowTheGeneralError() throws Exception {
        waitFor(() -> backend.tickets.size() == 1);
        // An id the backend has not issued makes opening the ticket fail, which must show the
        // general error toast.
        TicketListModel unknown = new TicketListModel();
        unknown.setId("99");
        activity.onTicketClicked(unknown);
        waitFor(() -> activity.getString(R.string.ALERT_GENERAL_ERROR).equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The restart does not update BASE_URL with the newly returned port. getTickets therefore
        // goes to the stopped address and fails, which must show the same error toast.
        backend.stop();
        backend.start(0);
        activity.getTickets();
        waitFor(() -> activity.getString(R.string.ALERT_GENERAL_ERROR).equals(ShadowToast.getTextOfLatestToast()));
    }
}
