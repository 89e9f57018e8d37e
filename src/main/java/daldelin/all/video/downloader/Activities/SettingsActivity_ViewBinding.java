/*
 * Wires SettingsActivity's views to its fields and sends clicks on its back icon and six settings
 * rows to the activity's single onViewClicked(View) handler. That handler receives the clicked
 * view so it can tell the rows apart. The constructor looks each view up by id under a root view
 * and fails if a view is missing or of the wrong type. It keeps each clickable view so unbind can
 * detach its listener. Binding must happen after the layout is set, unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which makes a second unbind call
   * fail.
   */
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other click-view fields
   * below do the same for their rows.
   */
  private View backClickView;

  private View downloadLocationClickView;

  private View homepageClickView;

  private View searchEngineClickView;

  private View clearCacheClickView;

  private View clearBrowserHistoryClickView;

  private View howToDownloadClickView;

  private View feedbackClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent, naming both the
    // field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.imageViewSettingsBack, "field 'imageViewBack' and method 'onViewClicked'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewSettingsBack, "field 'imageViewBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the shared handler can branch on its id; all seven
        // listeners call this same method.
        target.onViewClicked(p0);
      }
    });
    // The toolbar and the text views get no listeners, so they have no click-view field and
    // nothing to detach in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarSettings, "field 'toolbar'", Toolbar.class);
    target.textViewDownloadPath = Utils.findRequiredViewAsType(source, R.id.textViewDownloadLocationPath, "field 'textViewDownloadPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutDownloadLocation, "field 'relativeLayoutDownloadLocation' and method 'onViewClicked'");
    target.relativeLayoutDownloadLocation = Utils.castView(view, R.id.relativeLayoutDownloadLocation, "field 'relativeLayoutDownloadLocation'", RelativeLayout.class);
    downloadLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewHomepage = Utils.findRequiredViewAsType(source, R.id.textViewSettingsHomepage, "field 'textViewHomepage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsHomepage, "field 'relativeLayoutHomepage' and method 'onViewClicked'");
    target.relativeLayoutHomepage = Utils.castView(view, R.id.relativeLayoutSettingsHomepage, "field 'relativeLayoutHomepage'", RelativeLayout.class);
    homepageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewSearchEngine = Utils.findRequiredViewAsType(source, R.id.textViewSettingsSearchEngine, "field 'textViewSearchEngine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsSearchEngine, "field 'relativeLayoutSearchEngine' and method 'onViewClicked'");
    target.relativeLayoutSearchEngine = Utils.castView(view, R.id.relativeLayoutSettingsSearchEngine, "field 'relativeLayoutSearchEngine'", RelativeLayout.class);
    searchEngineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four rows have no separate text field; only the row itself is bound and made
    // clickable.
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsClearCache, "field 'relativeLayoutClearCache' and method 'onViewClicked'");
    target.relativeLayoutClearCache = Utils.castView(view, R.id.relativeLayoutSettingsClearCache, "field 'relativeLayoutClearCache'", RelativeLayout.class);
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsClearBrowserHistory, "field 'relativeLayoutClearBrowserHistory' and method 'onViewClicked'");
    target.relativeLayoutClearBrowserHistory = Utils.castView(view, R.id.relativeLayoutSettingsClearBrowserHistory, "field 'relativeLayoutClearBrowserHistory'", RelativeLayout.class);
    clearBrowserHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsHowToDownload, "field 'relativeLayoutHowToDownload' and method 'onViewClicked'");
    target.relativeLayoutHowToDownload = Utils.castView(view, R.id.relativeLayoutSettingsHowToDownload, "field 'relativeLayoutHowToDownload'", RelativeLayout.class);
    howToDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsFeedback, "field 'relativeLayoutFeedback' and method 'onViewClicked'");
    target.relativeLayoutFeedback = Utils.castView(view, R.id.relativeLayoutSettingsFeedback, "field 'relativeLayoutFeedback'", RelativeLayout.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so these fields and listeners are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Target is nulled before anything else, so a second call throws here instead of writing to an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.toolbar = null;
    target.textViewDownloadPath = null;
    target.relativeLayoutDownloadLocation = null;
    target.textViewHomepage = null;
    target.relativeLayoutHomepage = null;
    target.textViewSearchEngine = null;
    target.relativeLayoutSearchEngine = null;
    target.relativeLayoutClearCache = null;
    target.relativeLayoutClearBrowserHistory = null;
    target.relativeLayoutHowToDownload = null;
    target.relativeLayoutFeedback = null;

    // Each anonymous listener holds the activity, so removing them drops the views' references
    // back to it.
    backClickView.setOnClickListener(null);
    backClickView = null;
    downloadLocationClickView.setOnClickListener(null);
    downloadLocationClickView = null;
    homepageClickView.setOnClickListener(null);
    homepageClickView = null;
    searchEngineClickView.setOnClickListener(null);
    searchEngineClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    clearBrowserHistoryClickView.setOnClickListener(null);
    clearBrowserHistoryClickView = null;
    howToDownloadClickView.setOnClickListener(null);
    howToDownloadClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
  }
}
