/*
 * Checks that the how-to dialog appears only on the first start, and that the bottom navigation
 * swaps fragments in the main frame while Settings opens its own activity. It uses
 * BrowseFragmentTest's static helpers fresh, settle and click.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import daldelin.all.video.downloader.Activities.SettingsActivity;
import daldelin.all.video.downloader.Activities.TutorialActivity;
import daldelin.all.video.downloader.Fragments.BrowseFragment;
import daldelin.all.video.downloader.Fragments.FinishedFragment;
import daldelin.all.video.downloader.Fragments.ProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void howToShownOnceAndBottomNavigationSwapsScreens() throws Exception {
        // Reset first, so the first MainActivity counts as a first start and shows the how-to
        // dialog.
        BrowseFragmentTest.fresh();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowseFragmentTest.settle();
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        BrowseFragmentTest.click(howTo.findViewById(R.id.relativeLayoutHowToButton));
        assertFalse(howTo.isShowing());
        // The how-to button both dismisses the dialog and starts TutorialActivity.
        assertEquals(TutorialActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowseFragmentTest.settle();
        // The second start leaves the latest dialog unchanged, which proves no new how-to dialog
        // was made.
        assertSame(howTo, ShadowDialog.getLatestDialog());
        assertTrue(shown(main) instanceof BrowseFragment);
        BrowseFragmentTest.click(main.findViewById(R.id.action_progress));
        assertTrue(shown(main) instanceof ProgressFragment);
        BrowseFragmentTest.click(main.findViewById(R.id.action_finished));
        assertTrue(shown(main) instanceof FinishedFragment);
        BrowseFragmentTest.click(main.findViewById(R.id.action_browse));
        assertTrue(shown(main) instanceof BrowseFragment);
        BrowseFragmentTest.click(main.findViewById(R.id.action_settings));
        // Settings is an activity rather than a fragment, so it is checked through the intent it
        // starts.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        BrowseFragmentTest.settle();
    }

    static Fragment shown(MainActivity a) {
        // Whatever fragment currently sits in frameLayoutMain is the one on screen.
        return a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
    }
}
