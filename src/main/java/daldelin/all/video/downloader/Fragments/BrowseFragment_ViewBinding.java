/*
 * Binds the browser fragment's layout to its fields and click handlers: the constructor looks up
 * each view by id in source, stores it on target, and attaches debouncing listeners that call back
 * into the fragment. Views that carry a listener are also kept in fields here so unbind can detach
 * them. The constructor needs the inflated layout, and unbind may run only once; a second call
 * throws.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrowseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BrowseFragment target;

  /**
   * Views that got click listeners are held only so unbind can clear those listeners.
   */
  private View buttonBrowserView;

  private View tabCountView;

  private View toolbarMenuView;

  private View deleteHistoryView;

  private View deleteBookmarkView;

  private View reloadView;

  private View drawerHomeView;

  private View drawerPlusView;

  /**
   * Runs on the UI thread; source is the root to search and must already contain every id used
   * below.
   */
  @UiThread
  public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has the wrong type, so a layout change fails here rather than later with
    // a null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewBrowser, "field 'webView'", WebView.class);
    // Views with a handler are found and cast in two steps because the untyped View is needed for
    // both the field and the listener; the description names both so a failure points at either.
    view = Utils.findRequiredView(source, R.id.buttonBrowser, "field 'button' and method 'onDownloadButtonClicked'");
    target.button = Utils.castView(view, R.id.buttonBrowser, "field 'button'", Button.class);
    buttonBrowserView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has run its posted re-enable, so a quick double tap triggers one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onDownloadButtonClicked takes no argument, so the clicked
        // view is not passed on.
        target.onDownloadButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBrowseTabCount, "field 'textViewTabCount' and method 'onViewClicked'");
    target.textViewTabCount = Utils.castView(view, R.id.textViewBrowseTabCount, "field 'textViewTabCount'", TextView.class);
    tabCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tab count, toolbar menu, both delete icons and reload all share onViewClicked, so
        // the fragment must tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearchBrowser, "field 'editTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageViewBrowserToolbarMenu, "field 'imageViewToolbarMenu' and method 'onViewClicked'");
    target.imageViewToolbarMenu = Utils.castView(view, R.id.imageViewBrowserToolbarMenu, "field 'imageViewToolbarMenu'", ImageView.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBrowse, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsBrowser, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerViewStaticPages = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserStaticPages, "field 'recyclerViewStaticPages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewDeleteAllHistory, "field 'imageViewDeleteAllHistory' and method 'onViewClicked'");
    target.imageViewDeleteAllHistory = Utils.castView(view, R.id.imageViewDeleteAllHistory, "field 'imageViewDeleteAllHistory'", ImageView.class);
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewHistoryItems = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserHistoryItems, "field 'recyclerViewHistoryItems'", RecyclerView.class);
    target.relativeLayoutHistory = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserHistory, "field 'relativeLayoutHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imageViewDeleteAllBookmark, "field 'imageViewDeleteAllBookmark' and method 'onViewClicked'");
    target.imageViewDeleteAllBookmark = Utils.castView(view, R.id.imageViewDeleteAllBookmark, "field 'imageViewDeleteAllBookmark'", ImageView.class);
    deleteBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewBookmarkItems = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserBookmarkItems, "field 'recyclerViewBookmarkItems'", RecyclerView.class);
    target.relativeLayoutBookmark = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserBookmark, "field 'relativeLayoutBookmark'", RelativeLayout.class);
    target.relativeLayoutTabContent = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserTabContent, "field 'relativeLayoutTabContent'", RelativeLayout.class);
    target.relativeLayoutWebviewContent = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserWebviewContent, "field 'relativeLayoutWebviewContent'", RelativeLayout.class);
    // drawerLayout is looked up in source like the rest, so the drawer must sit inside the view
    // passed in.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutMain, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.imageViewBrowserReload, "field 'imageViewReload' and method 'onViewClicked'");
    target.imageViewReload = Utils.castView(view, R.id.imageViewBrowserReload, "field 'imageViewReload'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarWebview, "field 'progressBar'", ProgressBar.class);
    target.recyclerViewTabs = Utils.findRequiredViewAsType(source, R.id.recyclerViewTabs, "field 'recyclerViewTabs'", RecyclerView.class);
    // The two drawer buttons go to their own handler, onViewDrawerClicked, which also receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.imageViewDrawerHomeButton, "field 'imageViewDrawerHomeButton' and method 'onViewDrawerClicked'");
    target.imageViewDrawerHomeButton = Utils.castView(view, R.id.imageViewDrawerHomeButton, "field 'imageViewDrawerHomeButton'", ImageView.class);
    drawerHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDrawerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewDrawerPlusButton, "field 'imageViewDrawerPlusButton' and method 'onViewDrawerClicked'");
    target.imageViewDrawerPlusButton = Utils.castView(view, R.id.imageViewDrawerPlusButton, "field 'imageViewDrawerPlusButton'", ImageView.class);
    drawerPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDrawerClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is used from here on because this.target is cleared first; a second unbind
    // then finds it null and throws.
    BrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding its old view hierarchy in
    // memory after the views are gone.
    target.webView = null;
    target.button = null;
    target.textViewTabCount = null;
    target.editTextSearch = null;
    target.imageViewToolbarMenu = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.recyclerViewStaticPages = null;
    target.imageViewDeleteAllHistory = null;
    target.recyclerViewHistoryItems = null;
    target.relativeLayoutHistory = null;
    target.imageViewDeleteAllBookmark = null;
    target.recyclerViewBookmarkItems = null;
    target.relativeLayoutBookmark = null;
    target.relativeLayoutTabContent = null;
    target.relativeLayoutWebviewContent = null;
    target.drawerLayout = null;
    target.imageViewReload = null;
    target.progressBar = null;
    target.recyclerViewTabs = null;
    target.imageViewDrawerHomeButton = null;
    target.imageViewDrawerPlusButton = null;

    // Each anonymous listener captured target, so removing it from its view releases that
    // reference too; the stored views are then dropped.
    buttonBrowserView.setOnClickListener(null);
    buttonBrowserView = null;
    tabCountView.setOnClickListener(null);
    tabCountView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
    deleteBookmarkView.setOnClickListener(null);
    deleteBookmarkView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    drawerHomeView.setOnClickListener(null);
    drawerHomeView = null;
    drawerPlusView.setOnClickListener(null);
    drawerPlusView = null;
  }
}
