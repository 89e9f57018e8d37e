/*
 * Four-page tutorial shown in a ViewPager with an indicator and Back/Next buttons. The pager
 * adapter supplies one fragment per page. onPageSelected records the current page and updates the
 * buttons, and the button handlers move the pager relative to that recorded page, finishing the
 * activity after the last one. onCreate also logs an analytics event and builds sliding-tutorial
 * page options that pair each page layout with a moving image.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.Fragments.TutorialFirstFragment;
import daldelin.all.video.downloader.Fragments.TutorialForthFragment;
import daldelin.all.video.downloader.Fragments.TutorialSecondFragment;
import daldelin.all.video.downloader.Fragments.TutorialThirdFragment;
import daldelin.all.video.downloader.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialFragment;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.relativeLayoutBackButton)
    RelativeLayout relativeLayoutBackButton;
    @BindView(R.id.textViewTutorialNext)
    TextView textView;
    @BindView(R.id.linearLayoutBottom)
    LinearLayout linearLayoutBottom;
    @BindView(R.id.relativeLayoutNextButton)
    RelativeLayout relativeLayoutNextButton;

    /**
     * Zero-based index of the page shown, kept in step with the pager by onPageSelected; 3 is the
     * last page.
     */
    private int currentPage = 0;
    @BindView(R.id.viewPagerTutorial)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapterViewPager);
        viewPager.addOnPageChangeListener(this);
        // The indicator is attached after the adapter is set, so it reads a pager that already has
        // its four pages.
        circleIndicator.setViewPager(viewPager);

        Answers.getInstance().logCustom(new CustomEvent("Tutorial Screen"));

        // Maps a page index to its layout and one transform item for that page's image, with
        // factor 0.2. Page 0 moves left to right and pages 1 to 3 move right to left; any other
        // index throws.
        TutorialPageOptionsProvider provider = new TutorialPageOptionsProvider() {
            @NonNull
            @Override
            public PageOptions provide(int position) {
                int layoutResId = -1;
                TransformItem[] items;
                switch (position) {
                    case 0:
                        items = new TransformItem[]{
                                TransformItem.create(R.id.imageViewTutorialFirst, Direction.LEFT_TO_RIGHT, 0.2f)
                        };
                        layoutResId = R.layout.fragment_tutorial_first;
                        break;

                    case 1:
                        items = new TransformItem[]{
                                TransformItem.create(R.id.imageViewTutorialSecond, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        layoutResId = R.layout.fragment_tutorial_second;
                        break;

                    case 2:
                        items = new TransformItem[]{
                                TransformItem.create(R.id.imageViewTutorialThird, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        layoutResId = R.layout.fragment_tutorial_third;
                        break;
                    case 3:
                        items = new TransformItem[]{
                                TransformItem.create(R.id.imageViewTutorialForth, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        layoutResId = R.layout.fragment_tutorial_forth;
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown position: " + position);
                }
                return PageOptions.create(layoutResId, position, items);
            }
        };

        TutorialFragment.newTutorialOptionsBuilder(this)
                .setTutorialPageProvider(provider)
                .build();
    }

    /**
     * On page 2, Next moves to page 3; on page 3 it closes the activity instead.
     */
    @OnClick(R.id.relativeLayoutNextButton)
    public void onViewClicked() {
        // currentPage itself is updated in onPageSelected
        if (currentPage < 3)
            viewPager.setCurrentItem(currentPage + 1);
        else {
            finish();
        }
    }

    /**
     * Does nothing on page 0, where onPageSelected also hides this button.
     */
    @OnClick(R.id.relativeLayoutBackButton)
    public void onBackClicked() {
        if (currentPage > 0)
            viewPager.setCurrentItem(currentPage - 1);
    }

    /**
     * Fixed at four pages. getItem's cases 0 to 3 must stay in step with NUM_ITEMS and with the
     * positions handled by the page options provider.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return TutorialFirstFragment.newInstance();
                case 1:
                    return TutorialSecondFragment.newInstance();
                case 2:
                    return TutorialThirdFragment.newInstance();
                case 3:
                    return TutorialForthFragment.newInstance();
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //leave blank
    }

    /**
     * currentPage changes only here, for both swipes and button taps, since setCurrentItem also
     * reports the new selection. Back is hidden only on page 0, and the label reads GO_IT only on
     * page 3; swiping from page 3 back to 2 restores NEXT.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (position != 0) {
            this.relativeLayoutBackButton.setVisibility(View.VISIBLE);
        } else {
            this.relativeLayoutBackButton.setVisibility(View.GONE);
        }

        if (position == 3) {
            textView.setText(getString(R.string.GO_IT));
        } else {
            textView.setText(getString(R.string.NEXT));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //leave blank
    }

}
