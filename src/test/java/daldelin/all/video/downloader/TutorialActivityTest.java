/*
 * Tests the four-page tutorial opened from the settings screen's how-to row. assertPage checks the
 * pager position, that the page's image is shown, the next-button label, and that the back button
 * is hidden only on the first page. The test steps forward, back and then past the last page.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import daldelin.all.video.downloader.Activities.SettingsActivity;
import daldelin.all.video.downloader.Activities.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private TutorialActivity tutorial;

    private void click(int id) {
        tutorial.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPage(int page, int label) {
        ViewPager pager = tutorial.findViewById(R.id.viewPagerTutorial);
        assertEquals(page, pager.getCurrentItem());
        // Image ids indexed by page, 0 to 3.
        assertTrue(pager.findViewById(new int[]{R.id.imageViewTutorialFirst, R.id.imageViewTutorialSecond,
                R.id.imageViewTutorialThird, R.id.imageViewTutorialForth}[page]).isShown());
        assertEquals(tutorial.getString(label), ((TextView) tutorial.findViewById(R.id.textViewTutorialNext)).getText().toString());
        // Back is gone on page 0 and visible on the other pages.
        assertEquals(page == 0 ? View.GONE : View.VISIBLE, tutorial.findViewById(R.id.relativeLayoutBackButton).getVisibility());
    }

    @Test
    public void howToDownloadShowsFourPagesWithNextAndBack() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.relativeLayoutSettingsHowToDownload).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();

        assertEquals(4, ((ViewPager) tutorial.findViewById(R.id.viewPagerTutorial)).getAdapter().getCount());
        assertPage(0, R.string.NEXT);
        // Back on the first page leaves it where it is.
        click(R.id.relativeLayoutBackButton);
        assertPage(0, R.string.NEXT);
        for (int page = 1; page <= 3; page++) {
            click(R.id.relativeLayoutNextButton);
            // The last page, 3, labels the button GO_IT instead of NEXT.
            assertPage(page, page == 3 ? R.string.GO_IT : R.string.NEXT);
        }
        click(R.id.relativeLayoutBackButton);
        assertPage(2, R.string.NEXT);
        click(R.id.relativeLayoutNextButton);
        assertPage(3, R.string.GO_IT);
        assertFalse(tutorial.isFinishing());
        // Next on the last page finishes the activity instead of moving on.
        click(R.id.relativeLayoutNextButton);
        assertTrue(tutorial.isFinishing());
    }
}
