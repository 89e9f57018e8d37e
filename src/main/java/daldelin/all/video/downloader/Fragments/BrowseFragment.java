/*
 * Drives an in-app web browser screen: a WebView loads typed addresses, search queries, history,
 * bookmark, site-icon and drawer-tab entries, and home panels (history, bookmarks, site icons)
 * show when no page is open. As pages load, MyWebViewClient saves the address as lastPage, renames
 * the open drawer tab, appends to a capped history list and scans every fetched resource for video
 * links, which it collects into downloadLinkListModel and which light up the download button.
 * History, bookmarks, site icons, the blacklist and settings are JSON or strings in
 * SharedPreferences files, while tabs live in a database reached through AsyncTasks that each
 * reload the drawer when done. showWebView and hideWebView switch between the page and the home
 * panels and tell MainActivity whether back may leave the screen.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.Adapters.DrawerTabsAdapter;
import daldelin.all.video.downloader.Adapters.HistoryBookmarkAdapter;
import daldelin.all.video.downloader.Adapters.WebBrowserIconsAdapter;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Interfaces.DrawerTabInterface;
import daldelin.all.video.downloader.Interfaces.HistoryBookmarkInterface;
import daldelin.all.video.downloader.Interfaces.WebBrowserIconsClickInterface;
import daldelin.all.video.downloader.MainActivity;
import daldelin.all.video.downloader.Models.GenericModels.BookmarksModel;
import daldelin.all.video.downloader.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.Models.UserPrefModels.HistoryBookmarkModel;
import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;
import daldelin.all.video.downloader.Models.ViewModels.SharedViewModel;
import daldelin.all.video.downloader.R;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own listener for history and bookmark rows, drawer tabs, site icons, the two
 * home tabs and keys in the address box, so every user action lands in a method of this class; the
 * lint suppression covers the JavaScript setting in onCreateView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowseFragment extends Fragment implements HistoryBookmarkInterface
        , DrawerTabInterface
        , TabLayout.OnTabSelectedListener
        , View.OnKeyListener
        , WebBrowserIconsClickInterface {

    //  Used to change download button must active or not
    boolean isDownloadButtonActive = false;
    /**
     * isDownloadButtonClicked keeps a second bottom sheet from opening while one is showing; it is
     * set after a sheet is shown and cleared by onBottomSheetDismissed, onResume and the back key
     * in the WebView.
     */
    boolean isDownloadButtonClicked = false;

    //  State of the reload/stop button
    String imageViewState = "reload";

    //  Detected video link and its size
    String downloadLink = "";
    String fileSize = "";

    //  Id of the tab last opened from the drawer, kept in settingsXml for the next fragment
    private int selectedTab = 0;

    private ActionBarDrawerToggle mDrawerToggle;

    Unbinder unbinder;
    /**
     * The adapters are built anew from the stored lists on every reload instead of being updated
     * in place.
     */
    HistoryBookmarkAdapter historyAdapter, bookmarkAdapter;
    WebBrowserIconsAdapter webBrowserIconsAdapter;
    DrawerTabsAdapter drawerTabsAdapter;
    /**
     * Replaced with the list from the last getTabs run that found at least one tab while the view
     * still existed; onPageStarted picks the tab to rename from it.
     */
    List<TabModel> addedTabs = new ArrayList<>();
    /**
     * Video candidates for the current page, handed to the bottom sheet. It is cleared on page
     * start, on back navigation and before a Vimeo config request, and the first entry added to an
     * empty list is pre-checked.
     */
    ArrayList<DownloadLinkListModel> downloadLinkListModel = new ArrayList<>();

    /**
     * Views bound by ButterKnife in onCreateView and released in onDestroyView; callbacks that can
     * arrive after unbinding, such as progress updates and resource loads, check some of them for
     * null.
     */
    @BindView(R.id.progressBarWebview) ProgressBar progressBar;
    @BindView(R.id.recyclerViewTabs) RecyclerView recyclerViewTabs;
    @BindView(R.id.tabsBrowser) TabLayout tabLayout;
    @BindView(R.id.webViewBrowser) WebView webView;
    @BindView(R.id.editTextSearchBrowser) EditText editTextSearch;
    @BindView(R.id.recyclerViewBrowserHistoryItems) RecyclerView recyclerViewHistoryItems;
    @BindView(R.id.recyclerViewBrowserBookmarkItems) RecyclerView recyclerViewBookmarkItems;
    @BindView(R.id.recyclerViewBrowserStaticPages) RecyclerView recyclerViewStaticPages;
    @BindView(R.id.relativeLayoutBrowserHistory) RelativeLayout relativeLayoutHistory;
    @BindView(R.id.relativeLayoutBrowserBookmark) RelativeLayout relativeLayoutBookmark;
    @BindView(R.id.relativeLayoutBrowserTabContent) RelativeLayout relativeLayoutTabContent;
    @BindView(R.id.relativeLayoutBrowserWebviewContent) RelativeLayout relativeLayoutWebviewContent;
    @BindView(R.id.imageViewBrowserToolbarMenu) ImageView imageViewToolbarMenu;
    @BindView(R.id.imageViewBrowserReload) ImageView imageViewReload;
    @BindView(R.id.drawerLayoutMain) DrawerLayout drawerLayout;
    @BindView(R.id.imageViewDeleteAllHistory) ImageView imageViewDeleteAllHistory;
    @BindView(R.id.imageViewDeleteAllBookmark) ImageView imageViewDeleteAllBookmark;
    @BindView(R.id.imageViewDrawerHomeButton) ImageView imageViewDrawerHomeButton;
    @BindView(R.id.imageViewDrawerPlusButton) ImageView imageViewDrawerPlusButton;
    @BindView(R.id.textViewBrowseTabCount) TextView textViewTabCount;
    @BindView(R.id.toolbarBrowse) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.buttonBrowser) Button button;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public BrowseFragment() {
    }

    /**
     * Builds the screen each time the view is created: binds views, configures the WebView,
     * restores desktop mode and the last page or homepage, loads history, bookmarks, site icons
     * and tabs, and wires the shared model and key handling.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        unbinder = ButterKnife.bind(this,rootView);

        //  Keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // JavaScript and DOM storage let script-driven pages and players run, while playback still
        // waits for a user gesture so media doesn't start on its own.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);

        //  Log screen event
        Answers.getInstance().logCustom(new CustomEvent("Browse Screen"));

        // WEBSITES is added first and becomes position 0, the history panel; BOOKMARK becomes
        // position 1. onTabSelected, hideWebView and the bookmarks menu item rely on this order.
        addTab(getString(R.string.WEBSITES));
        addTab(getString(R.string.BOOKMARK));

        //  Set progressbar
        progressBar.setMax(100);
        // The 0 to 100 range matches the percentages onProgressChanged passes to setProgress.
        progressBar.setProgress(1);
        // The tab counter doubles as the toggle for the tab drawer on the start edge.
        textViewTabCount.setOnClickListener(v -> {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        //  Set web client
        webView.setWebViewClient(new MyWebViewClient());
        //  Call functions
        getHistoryList();
        getBookmarkList();
        // getTabs runs on a background task, so addedTabs can still be empty when the first page
        // starts loading below.
        getTabs();

        //  Activate tab listener
        tabLayout.addOnTabSelectedListener(this);

        //  Disable focus to search editTextSearch
        editTextSearch.clearFocus();
        //  Activate editTextSearch click listener
        editTextSearch.setOnKeyListener(this);

        //  Load last open url
        Gson gson = new Gson();
        // settingsXml holds lastPage, homePage, selectedTab, desktopSite and searchEngine, all
        // read and written across this class.
        SharedPreferences preferences = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        String lastPage = preferences.getString("lastPage", "");
        String homePage = preferences.getString("homePage", "");
        selectedTab = preferences.getInt("selectedTab", 0);
        // The stored desktop-site choice applies to every page, not only to typed addresses.
        setDesktopMode(webView, preferences.getString("desktopSite", "").equals("true"));
        // With no lastPage the homepage opens: EMPTY_PAGE an empty page, a stored address that
        // address, and DEFAULT (or nothing stored) keeps the home panels.
        if (lastPage.equals("") && !homePage.equals(getString(R.string.DEFAULT))) {
            // guessUrl turns a bare host name into a full address before it is loaded.
            lastPage = homePage.equals(getString(R.string.EMPTY_PAGE)) ? "about:blank" : URLUtil.guessUrl(homePage);
        }
        // lastPage is emptied by hideWebView and by the bookmarks menu item, so a screen left on
        // the home panels reopens there rather than on the old page.
        if (!lastPage.equals("")) {
            webView.loadUrl(lastPage);
            showWebView();
        }

        //  Show static site icons
        SharedPreferences bookmarkPreference = getActivity().getSharedPreferences("bookmarkXml", Context.MODE_PRIVATE);
        // bookmarkXml, which feeds the site icon row, is a different file from bookmarkListXml,
        // which holds the user's bookmark list.
        Type type = new TypeToken<ArrayList<BookmarksModel>>(){}.getType();
        ArrayList<BookmarksModel> bookmarksModelArrayListStatic = gson.fromJson(bookmarkPreference.getString("bookmarks", ""), type);
        LinearLayoutManager linearLayoutManagerStatic = new LinearLayoutManager(getActivity()
                , RecyclerView.HORIZONTAL
                , false);
        recyclerViewStaticPages.setLayoutManager(linearLayoutManagerStatic);
        // Gson returns null for the empty default string, so with nothing stored the icon row is
        // hidden instead of showing empty.
        if (bookmarksModelArrayListStatic != null) {
            webBrowserIconsAdapter = new WebBrowserIconsAdapter(bookmarksModelArrayListStatic
                    , this
                    , getActivity());
            recyclerViewStaticPages.setAdapter(webBrowserIconsAdapter);
        } else {
            recyclerViewStaticPages.setVisibility(View.GONE);
        }

        //  View model controller
        SharedViewModel model = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        model.getSelected().observe(this, new Observer<FinishedModel>() {
            @Override
            public void onChanged(@Nullable FinishedModel finishedModel) {
                // A Go to website opens its page once: the value is cleared, so later Browse tabs
                // don't replay it.
                if (finishedModel == null)
                    return;
                showWebView();
                webView.loadUrl(finishedModel.getWebsite());
                ((MainActivity)getContext()).setNavigationItem(0);
                model.select(null);
            }
        });

        //  Get progress status to progress bar
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can arrive after onDestroyView has unbound the views and set
                // progressBar to null, hence the check.
                if (progressBar != null)
                    progressBar.setProgress(newProgress);
            }
        });

        //  Handle back button pressed
        webView.setOnKeyListener(new View.OnKeyListener() {

            // Back first walks the WebView's own history; with none left it closes the page into
            // the home panels; on the home panels it lets MainActivity handle back. In the last
            // two cases false is returned, so the key event is passed on.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Leaving a page drops its collected video links and disables the
                            // download button before goBack, because the earlier page refills the
                            // list from its own resources as it loads.
                            if (webView.canGoBack()) {
                                ((MainActivity)getContext()).setCanGoBack(false);
                                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon_passive));
                                isDownloadButtonActive = false;
                                isDownloadButtonClicked = false;
                                downloadLinkListModel.clear();
                                webView.goBack();
                                return true;
                            } else if (webView.getVisibility() == View.VISIBLE) {
                                ((MainActivity)getContext()).setCanGoBack(false);
                                // hideWebView also clears lastPage, so the next onCreateView
                                // follows the homepage setting instead of reopening this page.
                                hideWebView();
                            } else {
                                ((MainActivity)getContext()).setCanGoBack(true);
                            }
                            break;
                    }
                }

                return false;
            }
        });

        return rootView;
    }

    /**
     * Clears the guard set in onDownloadButtonClicked so the button can open the sheet again.
     */
    public void onBottomSheetDismissed() {
        isDownloadButtonClicked = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is why later callbacks test them.
        unbinder.unbind();
    }

    @OnClick(R.id.buttonBrowser)
    public void onDownloadButtonClicked() {

        // The sheet opens only when a video link has been found and no sheet is already open. The
        // detected link is passed twice, followed by the page address and the collected
        // candidates. If the fragment state forbids showing a dialog, show throws
        // IllegalStateException, which is logged, and the guard stays false because it is set only
        // after show returns.
        if (isDownloadButtonActive && !isDownloadButtonClicked) {
            try {
                VideoDownloadBottomSheetFragment bottomSheetFragment = VideoDownloadBottomSheetFragment.newInstance(
                        webView.getTitle(),
                        fileSize,
                        downloadLink,
                        downloadLink,
                        webView.getUrl(),
                        "",
                        downloadLinkListModel
                );
                bottomSheetFragment.show(getChildFragmentManager(), "video_bottom_fragment");
                isDownloadButtonClicked = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.editTextSearchBrowser, R.id.imageViewBrowserToolbarMenu, R.id.imageViewBrowserReload, R.id.imageViewDeleteAllBookmark, R.id.imageViewDeleteAllHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewBrowserReload:

                // The button toggles: while a page loads it stops loading, otherwise it reloads.
                // Either branch flips the icon and state at once, and the page callbacks set them
                // again as loading really starts and ends.
                if (imageViewState.equals("reload")) {
                    webView.reload();
                    imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_stop));
                    imageViewState = "stop";
                } else {
                    webView.stopLoading();
                    imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_refresh));
                    imageViewState = "reload";
                }


                break;
            case R.id.imageViewBrowserToolbarMenu:

                setPopupMenu();

                break;
            case R.id.imageViewDeleteAllHistory:
                // Delete all items from history

                deleteAllHistory();

                break;
            case R.id.imageViewDeleteAllBookmark:
                // Delete all items from bookmark

                deleteAllBookmark();

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen clears the sheet guard and rebuilds the history panel from what
        // is stored.
        isDownloadButtonClicked = false;
        getHistoryList();
    }

    @Override
    public void clickHistoryBookmark(HistoryBookmarkModel model, int position) {
        // Click history item
        showWebView();
        webView.loadUrl(model.getUrl());
    }

    @Override
    public void clickHistoryBookmarkMenu(HistoryBookmarkModel model, int position, int whichItem) {
        // Click popup menu
        switch (whichItem) {
            // whichItem comes from the row menu: 0 opens the entry in a new drawer tab and loads
            // it, 1 removes it from history, 2 bookmarks it and 3 removes it from bookmarks. The
            // delete methods match rows by URL.
            case 0: {
                TabModel tabModel = new TabModel();
                tabModel.setUrl(model.getUrl());
                tabModel.setTitle(model.getTitle());
                addTabToDrawer(tabModel);
                showWebView();
                webView.loadUrl(model.getUrl());
                break;
            }
            case 1: {deleteFromHistory(model, position);break;}
            case 2: {addToBookmark(model);break;}
            case 3: {deleteFromBookmark(model, position);break;}
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the history panel and every other position shows bookmarks; both
        // branches hide the page view and keep the home tabs visible.
        if (tab.getPosition() == 0) {
            relativeLayoutWebviewContent.setVisibility(View.GONE);
            relativeLayoutBookmark.setVisibility(View.GONE);
            relativeLayoutHistory.setVisibility(View.VISIBLE);
            relativeLayoutTabContent.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutWebviewContent.setVisibility(View.GONE);
            relativeLayoutBookmark.setVisibility(View.VISIBLE);
            relativeLayoutHistory.setVisibility(View.GONE);
            relativeLayoutTabContent.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter acts: it shows the page view and passes the box's text to handleWebUrl. Other
        // keys return false, so the box still handles ordinary typing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_ENTER:
                    // On carriage return
                    showWebView();
                    handleWebUrl(editTextSearch.getText().toString());
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @OnClick({R.id.imageViewDrawerHomeButton, R.id.imageViewDrawerPlusButton})
    public void onViewDrawerClicked(View view) {
        switch (view.getId()) {
            // Home closes the drawer and returns to the home panels; plus stores a new home tab
            // with an empty URL, and the drawer refreshes once the insert finishes.
            case R.id.imageViewDrawerHomeButton:
                drawerLayout.closeDrawer(GravityCompat.START);
                hideWebView();
                break;
            case R.id.imageViewDrawerPlusButton:
                TabModel model = new TabModel();
                model.setUrl("");
                model.setTitle(getString(R.string.HOME_SCREEN));
                addTabToDrawer(model);
                break;
        }
    }

    @Override
    public void clickTab(TabModel model, int positionSelectedTab) {
        // The clicked tab's id is kept in memory and in settingsXml, so the pages loaded next
        // rename this tab. An empty URL marks a home tab, which shows the home panels instead of
        // loading.
        selectedTab = model.getId();
        getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit().putInt("selectedTab", selectedTab).apply();
        drawerLayout.closeDrawer(GravityCompat.START);
        if (model.getUrl().equals("")) {
            hideWebView();
        } else {
            showWebView();
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    public void deleteTab(TabModel model, int index) {
        deleteTabFromDrawer(model);
    }

    @Override
    public void click(BookmarksModel bookmarksModel, int position) {
        // A site icon click loads its URL in the page view.
        showWebView();
        webView.loadUrl(bookmarksModel.getUrl());
    }

    /**
     * Handles the WebView's page events: onPageStarted updates the address box, lastPage, the open
     * tab and history; onPageFinished resets the loading controls; onLoadResource scans each
     * fetched resource URL for video links.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Let the WebView load the page itself
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A NullPointerException anywhere in this body, such as one from views unbound after
            // onDestroyView, is logged and ends the update early.
            try {
                Log.i("", "");
                progressBar.setVisibility(View.VISIBLE);
                editTextSearch.setText(url);
                imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_stop));
                imageViewState = "stop";

                // Each new page starts with no video candidates and a passive download button.
                downloadLinkListModel.clear();
                if (button != null)
                    button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon_passive));
                isDownloadButtonActive = false;

                super.onPageStarted(view, url, favicon);

                if (getActivity() != null) {
                    // Saved on every page start, including redirects, so onCreateView can reopen
                    // the page on the next visit.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit();
                    editor.putString("lastPage", url);
                    editor.apply();
                }

                try {
                    // selectedTab is the id of the tab last opened. Until one is opened, or once it
                    // is deleted, the newest tab takes the page and becomes the open one. If the tab
                    // list is not loaded yet, the IndexOutOfBoundsException is caught and no tab is
                    // renamed.
                    TabModel tabModel = addedTabs.get(0);
                    for (TabModel tab : addedTabs) {
                        if (tab.getId() == selectedTab)
                            tabModel = tab;
                    }
                    selectedTab = tabModel.getId();
                    getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit().putInt("selectedTab", selectedTab).apply();
                    // The update runs on a background task that reloads the drawer, and that
                    // reload replaces addedTabs with the stored rows.
                    tabModel.setTitle(view.getTitle());
                    tabModel.setUrl(url);
                    renameTabFromDrawer(tabModel);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // Addresses that contain google anywhere are kept out of history, so search result
                // pages don't fill it.
                if (!url.contains("google")) {
                    // Add items to history

                    Gson gson = new Gson();
                    if (getActivity() != null) {
                        SharedPreferences historyListXml = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
                        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
                        // The list is stored oldest first; getHistoryList reverses it for display.
                        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(historyListXml.getString("historyList", ""), type);

                        if (historyBookmarkModels != null) {

                            // Entries are matched by title, not by URL, so a page whose title is
                            // already listed isn't added again even if its address differs.
                            boolean check = false;
                            for (int i = 0; i < historyBookmarkModels.size(); i++) {
                                if (historyBookmarkModels.get(i).getTitle().equals(webView.getTitle())) {
                                    check = true;
                                    break;
                                }
                            }

                            if (!check) {
                                HistoryBookmarkModel model = new HistoryBookmarkModel();
                                model.setUrl(webView.getUrl());
                                model.setTitle(webView.getTitle());
                                historyBookmarkModels.add(model);

                                // At most 20 entries are kept: adding a 21st removes index 0, the
                                // oldest.
                                if (historyBookmarkModels.size() > 20) {
                                    historyBookmarkModels.remove(0);
                                }
                                String obj = gson.toJson(historyBookmarkModels);
                                SharedPreferences.Editor editor = historyListXml.edit();
                                editor.putString("historyList", obj);
                                editor.apply();
                            }
                        } else {

                            // With nothing stored yet, the list starts with this page.
                            HistoryBookmarkModel model = new HistoryBookmarkModel();
                            model.setTitle(webView.getTitle());
                            model.setUrl(webView.getUrl());

                            ArrayList<HistoryBookmarkModel> list = new ArrayList<>();
                            list.add(model);

                            SharedPreferences.Editor editor = historyListXml.edit();
                            editor.putString("historyList", gson.toJson(list));
                            editor.apply();
                        }
                        // Rebuilds the history panel so it shows the change.
                        getHistoryList();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("", "");
            super.onPageFinished(view, url);
            // Ends the loading state: hides the bar and puts the reload icon and state back.
            try {
                progressBar.setVisibility(View.GONE);
                imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_refresh));
                imageViewState = "reload";
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.i("", "");
            super.onLoadResource(view, url);

            // Each resource URL is tested in order: Reddit video hosts, then Vimeo player pages,
            // then direct video file extensions. Matching is plain substring search, so an
            // extension anywhere in the URL counts, even in a query string. Playlists (.m3u8),
            // stream segments (.ts), GIFs and the two listed ad hosts are rejected even when a
            // video extension also appears.
            if (url.contains("v.redd.it")) {
                handleRedditUrl(view, url);
            } else if (url.contains("https://player.vimeo.com/video/")) {
                handleVimeoUrl(view, url);
            } else if (
                    (
                        url.contains(".mp4") ||
                        url.contains(".m4v") ||
                        url.contains(".mov") ||
                        url.contains(".avi") ||
                        url.contains(".flv") ||
                        url.contains(".mpg") ||
                        url.contains(".wmv")
                    )
                    && !url.contains(".m3u8")
                    && !url.contains("adx.adform.net")
                    && !url.contains(".gif")
                    && !url.contains("adbetnet.com")
                    && !url.contains(".ts")
            ) {
                // Receive mp4 links and add to download link variable

                // Check blacklist
                Gson gson = new Gson();
                if (getActivity() != null) {
                    // blackListXml holds a JSON array of strings; a resource URL that contains any
                    // of them is ignored entirely, leaving the button and the list as they were.
                    SharedPreferences blackListXml = getActivity().getSharedPreferences("blackListXml", Context.MODE_PRIVATE);
                    Type blackListType = new TypeToken<ArrayList<String>>(){}.getType();
                    ArrayList<String> blackLists = gson.fromJson(blackListXml.getString("blackList", ""), blackListType);

                    if (blackLists != null) {

                        for (int i = 0; i < blackLists.size(); i++) {
                            if (url.contains(blackLists.get(i)) )
                                return;
                        }
                    }

                    // The latest matching link becomes downloadLink and activates the button even
                    // when it is a duplicate that isn't added to the list below.
                    downloadLink = url;
                    if (button != null)
                        button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon));
                    isDownloadButtonActive = true;

                    //  Add urls for download list
                    DownloadLinkListModel urlModel = new DownloadLinkListModel();

                    // The first candidate on a page is pre-selected; later ones start unchecked.
                    if (downloadLinkListModel.size() == 0) {
                        urlModel.setChecked(true);
                    } else {
                        urlModel.setChecked(false);
                    }

                    urlModel.setUrl(downloadLink);
                    // The label is the text after the last slash, so a link ending in
                    // /v/clip.mp4?t=5 gets the label clip.mp4?t=5.
                    urlModel.setQuality(downloadLink.substring(downloadLink.lastIndexOf('/') + 1));

                    boolean check = false;
                    try {
                        // secondVal is the new label cut at its last '?'. For example
                        // a.mp4?x=1?y=2 becomes a.mp4?x=1, and a label without '?' is used whole.
                        String secondVal = urlModel.getQuality().contains("?") ? urlModel.getQuality().substring(0, urlModel.getQuality().lastIndexOf('?')) : urlModel.getQuality();
                        for (int i = 0; i < downloadLinkListModel.size(); i++) {
                            // Two links count as the same video when their labels match up to the
                            // last '?', so "clip.mp4", "clip.mp4?t=5" and "clip.mp4?t=9" all reduce
                            // to "clip.mp4" and only the first is kept. This loop runs on every
                            // matching resource the page loads, so it is what keeps repeated
                            // requests from piling up in the list.
                            if (downloadLinkListModel.get(i).getQuality().contains("?")) {
                                String firstVal = downloadLinkListModel.get(i).getQuality().substring(0, downloadLinkListModel.get(i).getQuality().lastIndexOf('?'));
                                if (firstVal.equals(secondVal)) {
                                    check = true;
                                    break;
                                }
                            } else {

                                if (downloadLinkListModel.get(i).getQuality().equals(secondVal)) {
                                    check = true;
                                    break;
                                }
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }


                    // Only a label not yet seen is appended, so the list holds one entry per
                    // distinct file name.
                    if (!check)
                        downloadLinkListModel.add(urlModel);
                }

            }

        }
    }

    /**
     * Loads the address box text. It first applies the desktop-site setting to the user agent
     * without reloading, then loads the text as an address if it starts with http or passes
     * URLUtil.isValidUrl, and otherwise sends it to the chosen search engine. Text with a host but
     * no scheme, such as a bare www name, passes neither test and is searched rather than opened.
     */
    private void handleWebUrl(String url) {

        SharedPreferences settingsXml = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);

        if (settingsXml.getString("desktopSite", "").equals("true")) {

            String userAgent = webView.getSettings().getUserAgentString();
            // The platform part is the first parenthesised group of the user agent. Replacing it
            // with a Linux desktop token makes sites see a desktop browser, and wide viewport plus
            // overview mode lay the page out at desktop width.
            String platform = userAgent.substring(userAgent.indexOf("("), userAgent.indexOf(")") + 1);
            String newUa = webView.getSettings().getUserAgentString().replace(platform, "(X11; Linux x86_64)");
            webView.getSettings().setUserAgentString(newUa);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            // Passing null restores the WebView's default user agent.
            webView.getSettings().setUserAgentString(null);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
        }

        if (url.startsWith("http")) {
            // If it's a url
            webView.loadUrl(url);
        } else {

            if (URLUtil.isValidUrl(url)) {
                // If it's a url
                webView.loadUrl(url);
            } else {
                // If it's search keyword
                String engine = settingsXml.getString("searchEngine", "");
                // The engine is chosen by the exact stored name. An empty or unknown name falls
                // through to the last address, so the default engine is the final one. The query
                // is URL-encoded, so words like "tom & jerry" or "c++" reach the engine as typed.
                String searchEngine = engine.equals("Google") ? "https://www.google.com/search?q=" :
                        engine.equals("Ask") ? "https://www.ask.com/web?q=" :
                                engine.equals("Bing") ? "https://www.bing.com/search?q=" :
                                        engine.equals("Yahoo") ? "https://www.yahoo.com/search?p=" :
                                                engine.equals("StartPage") ? "https://www.startpage.com/do/search?query=" :
                                                        engine.equals(getString(R.string.STARTPAGE_MOBILE)) ? "https://www.startpage.com/do/m/mobilesearch?query=" :
                                                                engine.equals(getString(R.string.DUCKDUCKGO_PRIVACY)) ? "https://duckduckgo.com/?q=" :
                                                                        engine.equals(getString(R.string.DUCKDUCKGO_PRIVACY_LITE)) ? "https://duckduckgo.com/lite/?q=" :
                                                                                engine.equals(getString(R.string.BAIDU_CHINESE)) ? "https://www.baidu.com/s?wd=" :
                                                                                        "https://yandex.ru/touchsearch?text=";
                webView.loadUrl(searchEngine + Uri.encode(url));
            }

        }
    }

    public void setDesktopMode(WebView webView, boolean enabled) {
        // Makes the same user agent change as handleWebUrl, but a failure to cut out the platform
        // group is caught and the current agent is kept. The page is then reloaded so the new
        // agent and layout take effect at once.
        String newUserAgent = webView.getSettings().getUserAgentString();

        if (enabled) {
            try {
                String ua = webView.getSettings().getUserAgentString();
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            newUserAgent = null;

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.reload();
    }

    public void showWebView() {
        // Shows only the page area and tells MainActivity back should stay on this screen, since
        // the WebView's key listener handles it.
        relativeLayoutHistory.setVisibility(View.GONE);
        relativeLayoutBookmark.setVisibility(View.GONE);
        relativeLayoutTabContent.setVisibility(View.GONE);
        relativeLayoutWebviewContent.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        ((MainActivity)getContext()).setCanGoBack(false);
    }

    public void hideWebView() {
        // Returns to the history panel with tab 0 selected, lets MainActivity handle back, and
        // clears lastPage so the next onCreateView follows the homepage setting.
        relativeLayoutHistory.setVisibility(View.VISIBLE);
        relativeLayoutBookmark.setVisibility(View.GONE);
        relativeLayoutTabContent.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.getTabAt(0).select();
        relativeLayoutWebviewContent.setVisibility(View.GONE);
        ((MainActivity)getContext()).setCanGoBack(true);

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit();
        editor.putString("lastPage", "");
        editor.apply();
    }

    // Used to get history items from preferences
    public void getHistoryList() {

        // Reads the stored JSON on each call and reverses it so the newest entry is on top. The
        // delete-all icon shows only when at least one entry exists; a missing store gives null
        // and hides it.
        Gson gson = new Gson();
        SharedPreferences historyListXml = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(historyListXml.getString("historyList", ""), type);

        if (historyBookmarkModels != null) {
            Collections.reverse(historyBookmarkModels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                    , RecyclerView.VERTICAL
                    , false);
            recyclerViewHistoryItems.setLayoutManager(linearLayoutManager);
            historyAdapter = new HistoryBookmarkAdapter(historyBookmarkModels
                    , this
                    , getActivity()
                    , "history");
            recyclerViewHistoryItems.setAdapter(historyAdapter);
            if (historyBookmarkModels.size() == 0)
                imageViewDeleteAllHistory.setVisibility(View.GONE);
            else
                imageViewDeleteAllHistory.setVisibility(View.VISIBLE);
        } else
            imageViewDeleteAllHistory.setVisibility(View.GONE);
    }

    // Used to get bookmark items from preferences
    public void getBookmarkList() {

        // Works like getHistoryList but on bookmarkListXml, newest bookmark first.
        Gson gson = new Gson();
        SharedPreferences bookmarkListXml = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(bookmarkListXml.getString("bookmarkList", ""), type);

        if (historyBookmarkModels != null) {
            Collections.reverse(historyBookmarkModels);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                    , RecyclerView.VERTICAL
                    , false);
            recyclerViewBookmarkItems.setLayoutManager(linearLayoutManager);
            bookmarkAdapter = new HistoryBookmarkAdapter(historyBookmarkModels
                    , this
                    , getActivity()
                    , "bookmark");
            recyclerViewBookmarkItems.setAdapter(bookmarkAdapter);
            if (historyBookmarkModels.size() == 0)
                imageViewDeleteAllBookmark.setVisibility(View.GONE);
            else
                imageViewDeleteAllBookmark.setVisibility(View.VISIBLE);
        } else
            imageViewDeleteAllBookmark.setVisibility(View.GONE);
    }

    // Used to add items in bookmark tab
    public void addToBookmark(HistoryBookmarkModel model) {

        // Bookmarks, like history, are deduplicated by title; a new model copying the title and
        // URL is stored, then the panel is rebuilt.
        Gson gson = new Gson();
        SharedPreferences bookmarksXml = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(bookmarksXml.getString("bookmarkList", ""), type);

        if (historyBookmarkModels != null) {

            boolean check = false;
            for (int i = 0; i < historyBookmarkModels.size(); i++) {
                if (historyBookmarkModels.get(i).getTitle().equals(model.getTitle())) {
                    check = true;
                    break;
                }
            }

            if (!check) {
                HistoryBookmarkModel historyModel = new HistoryBookmarkModel();
                historyModel.setUrl(model.getUrl());
                historyModel.setTitle(model.getTitle());
                historyBookmarkModels.add(historyModel);

                String obj = gson.toJson(historyBookmarkModels);
                SharedPreferences.Editor editor = bookmarksXml.edit();
                editor.putString("bookmarkList", obj);
                editor.apply();
            }
        } else {

            HistoryBookmarkModel historyModel = new HistoryBookmarkModel();
            historyModel.setTitle(model.getTitle());
            historyModel.setUrl(model.getUrl());

            ArrayList<HistoryBookmarkModel> bookmarkList = new ArrayList<>();
            bookmarkList.add(historyModel);

            SharedPreferences.Editor editor = bookmarksXml.edit();
            editor.putString("bookmarkList", gson.toJson(bookmarkList));
            editor.apply();
        }
        getBookmarkList();
    }

    // Used to delete items from history tab
    public void deleteFromHistory(HistoryBookmarkModel model, int position) {

        SharedPreferences historyListXml = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
        String jsonOfList = historyListXml.getString("historyList","");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(jsonOfList, type);

        // Every entry with the same URL is removed; scanning backwards keeps a removal from
        // shifting entries not yet checked.
        for (int i = historyBookmarkModels.size() - 1; i >= 0; i--) {
            if (historyBookmarkModels.get(i).getUrl().equals(model.getUrl())) {
                historyBookmarkModels.remove(i);
            }
        }

        SharedPreferences.Editor editor = historyListXml.edit();
        editor.putString("historyList", gson.toJson(historyBookmarkModels));
        editor.apply();

        getHistoryList();
    }

    // Used to delete items from bookmarks tab
    public void deleteFromBookmark(HistoryBookmarkModel model, int position) {

        SharedPreferences bookmarkListXml = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);
        String jsonOfList = bookmarkListXml.getString("bookmarkList","");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
        ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(jsonOfList, type);

        // The same backward scan by URL, over bookmarkListXml.
        for (int i = historyBookmarkModels.size() - 1; i >= 0; i--) {
            if (historyBookmarkModels.get(i).getUrl().equals(model.getUrl())) {
                historyBookmarkModels.remove(i);
            }
        }

        SharedPreferences.Editor editor = bookmarkListXml.edit();
        editor.putString("bookmarkList", gson.toJson(historyBookmarkModels));
        editor.apply();

        getBookmarkList();
    }

    // Used to delete all items from preferences and list in history tab
    public void deleteAllHistory() {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ALL_HISTORY));

        // The list is cleared only after the user confirms. The stored value becomes an empty JSON
        // array rather than being removed, so getHistoryList then sees an empty list and hides the
        // delete icon.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            SharedPreferences historyListXml = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
            String jsonOfList = historyListXml.getString("historyList","");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
            ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(jsonOfList, type);

            historyBookmarkModels.clear();

            SharedPreferences.Editor editor = historyListXml.edit();
            editor.putString("historyList", gson.toJson(historyBookmarkModels));
            editor.apply();
            getHistoryList();


        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.CANCEL), (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        dialog.show();
    }

    // Used to delete all items from preferences and list in bookmark tab
    public void deleteAllBookmark() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ALL_BOOKMARK));

        // The same confirm-then-clear flow, for bookmarks.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            SharedPreferences bookmarkListXml = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);
            String jsonOfList = bookmarkListXml.getString("bookmarkList","");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HistoryBookmarkModel>>(){}.getType();
            ArrayList<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(jsonOfList, type);

            historyBookmarkModels.clear();

            SharedPreferences.Editor editor = bookmarkListXml.edit();
            editor.putString("bookmarkList", gson.toJson(historyBookmarkModels));
            editor.apply();
            getBookmarkList();


        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.CANCEL), (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        dialog.show();
    }

    // Used to add tabs to TabLayout
    private void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    // Toolbar popup menu handle
    public void setPopupMenu() {
        // Builds the toolbar menu each time it opens. The item at index 6 is treated as the
        // desktop-site entry, and its check mark shows whether desktopSite holds any non-empty
        // value.
        PopupMenu popupMenu = new PopupMenu(getActivity(),imageViewToolbarMenu);
        popupMenu.getMenuInflater().inflate(R.menu.menu_main_activity,popupMenu.getMenu());

        SharedPreferences sharedPref = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);

        if (sharedPref.getString("desktopSite", "").equals("")) {
            popupMenu.getMenu().getItem(6).setChecked(false);
        } else {
            popupMenu.getMenu().getItem(6).setChecked(true);
        }

        popupMenu.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.action_new_tab:
                    {
                        TabModel model = new TabModel();
                        model.setUrl("");
                        model.setTitle(getString(R.string.HOME_SCREEN));
                        addTabToDrawer(model);
                        break;
                    }
                case R.id.action_history: hideWebView();break;
                case R.id.action_bookmarks:
                {
                    // Opens the bookmark panel the way hideWebView opens history, clearing
                    // lastPage as well, but selects tab 1.
                    relativeLayoutHistory.setVisibility(View.GONE);
                    relativeLayoutBookmark.setVisibility(View.VISIBLE);
                    relativeLayoutTabContent.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.getTabAt(1).select();
                    relativeLayoutWebviewContent.setVisibility(View.GONE);
                    ((MainActivity)getContext()).setCanGoBack(true);

                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit();
                    editor.putString("lastPage", "");
                    editor.apply();
                    break;
                }
                case R.id.action_copy_url:
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("url", webView.getUrl());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), getString(R.string.COPIED), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.action_share:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,webView.getUrl());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    break;
                case R.id.action_add_bookmark: {

                    // Bookmarking needs a loaded page; with no URL nothing is saved and no toast
                    // shows.
                    if (webView.getUrl() != null) {
                        HistoryBookmarkModel model = new HistoryBookmarkModel();
                        model.setTitle(webView.getTitle());
                        model.setUrl(webView.getUrl());
                        addToBookmark(model);
                        Toast.makeText(getActivity(), R.string.ADDED, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case R.id.action_desktop_site:

                    SharedPreferences.Editor editor = sharedPref.edit();

                    // isChecked is the state before the click, so a checked item turns desktop
                    // mode off and stores an empty string, which setPopupMenu reads as off.
                    if (item.isChecked()) {
                        editor.putString("desktopSite", "");
                        editor.apply();
                        setDesktopMode(webView, false);
                    } else {
                        editor.putString("desktopSite", "true");
                        editor.apply();
                        setDesktopMode(webView, true);
                    }
                    break;
            }
            return true;
        });

        popupMenu.show();
    }

    /**
     * Loads all tabs from the database in the background and, on the main thread, rebuilds the
     * drawer list, the tab count and addedTabs. An empty table gets one home tab inserted, and
     * that insert calls getTabs again, so an empty table is refilled.
     */
    private void getTabs() {
        class GetTabs extends AsyncTask<Void, Void, List<TabModel>> {

            @Override
            protected List<TabModel> doInBackground(Void... voids) {

                if (getActivity() != null) {
                    return DatabaseClient
                            .getInstance(getActivity().getApplicationContext())
                            .getAppDatabase()
                            .tabDao()
                            .getAllByLastAdded();
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<TabModel> tabs) {
                super.onPostExecute(tabs);
                if (tabs != null) {
                    if (tabs.size() > 0) {
                        // The fragment or its views may be gone when the background query ends; in
                        // that case the results are dropped and addedTabs is left as it was.
                        if (getActivity() != null) {
                            DrawerTabsAdapter adapter = new DrawerTabsAdapter(tabs
                                    , BrowseFragment.this
                                    , getActivity());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                                    , RecyclerView.VERTICAL
                                    , false);
                            if (recyclerViewTabs != null) {
                                recyclerViewTabs.setLayoutManager(linearLayoutManager);
                                recyclerViewTabs.setAdapter(adapter);
                                textViewTabCount.setText(String.valueOf(tabs.size()));
                                addedTabs = tabs;
                            }
                        }
                    } else {
                        TabModel tabModel = new TabModel();
                        tabModel.setTitle(getString(R.string.HOME_SCREEN));
                        tabModel.setUrl("");
                        addTabToDrawer(tabModel);
                    }

                }
            }
        }

        new GetTabs().execute();
    }

    /**
     * Inserts the tab in the background, then reloads the drawer through getTabs; without an
     * activity nothing is inserted, though the reload still runs.
     */
    public void addTabToDrawer(TabModel tabModel) {
        class AddTabToDrawer extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                if (getActivity() == null)
                    return null;

                DatabaseClient.getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .insert(tabModel);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }

        new AddTabToDrawer().execute();
    }

    /**
     * Deletes the tab row and reloads the drawer; deleting the last tab leads getTabs to insert a
     * new home tab.
     */
    public void deleteTabFromDrawer(TabModel model) {
        class DeleteModel extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                if (getActivity() == null)
                    return null;

                DatabaseClient.getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .delete(model);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }

        new DeleteModel().execute();
    }

    /**
     * Writes the tab's changed title and URL back to its row, then reloads the drawer;
     * onPageStarted calls it on every page start.
     */
    public void renameTabFromDrawer(TabModel tabModel) {
        class UpdateRename extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                if (getActivity() == null)
                    return null;

                DatabaseClient.getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .update(tabModel);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTabs();
            }
        }

        new UpdateRename().execute();
    }

    public void handleVimeoUrl(WebView view, String url) {
        // The Vimeo player URL is recorded as downloadLink and the button reset, then the URL is
        // handed to sendVimeoJsonRequest; a NullPointerException from that call is logged.
        this.downloadLink = url;

        if (button != null)
            button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon_passive));
        isDownloadButtonActive = false;

        try {
            sendVimeoJsonRequest(downloadLink);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the URL with a new Volley queue and reads request.files.progressive from the JSON
     * reply; each entry's url and quality become one candidate, the first pre-checked. The list is
     * cleared and the button turned active before the request is sent, and again on a parsed
     * reply.
     */
    public void sendVimeoJsonRequest(String url) {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        downloadLinkListModel.clear();
        if (button != null) {
            button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon));
        }
        isDownloadButtonActive = true;

        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any missing key on the request, files, progressive path throws
                            // JSONException, which is logged; entries added before the failure
                            // stay in the list.
                            JSONArray jsonArray = jsonObject.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                String downloadLinkVimeo = temp.getString("url");
                                String quality = temp.getString("quality");

                                //  Add urls for download list
                                DownloadLinkListModel model = new DownloadLinkListModel();

                                if (downloadLinkListModel.size() == 0) {
                                    model.setChecked(true);
                                } else {
                                    model.setChecked(false);
                                }

                                model.setUrl(downloadLinkVimeo);
                                model.setQuality(quality);
                                downloadLinkListModel.add(model);
                            }

                            if (button != null) {
                                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon));
                            }
                            isDownloadButtonActive = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // A failed request adds no candidates and writes only an empty log line.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("", "");
            }
        });

        queue.add(strRequest);
    }

    public void handleRedditUrl(WebView view, String url) {
    }
}
