/*
 * Binds TutorialActivity's fields to views in its layout and connects the Next and Back rows to
 * onViewClicked and onBackClicked, neither of which takes the clicked view. Lookups fail fast
 * when an id is missing, and unbind clears the fields and listeners exactly once.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View nextButtonClickView;

  private View backButtonClickView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Searches from the decor view, so setContentView must have run first; TutorialActivity calls
    // ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.relativeLayoutNextButton, "field 'relativeLayoutNextButton' and method 'onViewClicked'");
    target.relativeLayoutNextButton = Utils.castView(view, R.id.relativeLayoutNextButton, "field 'relativeLayoutNextButton'", RelativeLayout.class);
    nextButtonClickView = view;
    // Debounced so a quick double tap on Next moves one page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerTutorial, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    // The Back row is tied to the handler by its name onBackClicked, so renaming that method in
    // the activity means changing this call as well.
    view = Utils.findRequiredView(source, R.id.relativeLayoutBackButton, "field 'relativeLayoutBackButton' and method 'onBackClicked'");
    target.relativeLayoutBackButton = Utils.castView(view, R.id.relativeLayoutBackButton, "field 'relativeLayoutBackButton'", RelativeLayout.class);
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.linearLayoutBottom = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottom, "field 'linearLayoutBottom'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textViewTutorialNext, "field 'textView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNextButton = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.relativeLayoutBackButton = null;
    target.linearLayoutBottom = null;
    target.textView = null;

    // Only the two buttons have listeners, so only they need detaching.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
  }
}
