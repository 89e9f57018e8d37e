/*
 * Hosts the app's bottom-navigation pages and runs the file downloads started through it. It keeps
 * `downloadingListModel`, the list of downloads in flight, which the progress, completion, error
 * and cancel paths all read and change. A request either goes straight to
 * `startFileDownloaderDownload` or, through `startFastDownload`, first waits on a rewarded video
 * whose callbacks start it with the fields kept in the saved* members. FileDownloader callbacks
 * update that list and the tab badges, and the activity reports state on the "intent.filter.data"
 * broadcast action, tagged PROGRESS about once a second, COMPLETED, ERRORED or CANCELED. A
 * completed download is written to the finished table by the `SaveFile` background task, and tab
 * presses may show an interstitial from one of two ad networks, throttled by a timer read from
 * preferences.
 */
package daldelin.all.video.downloader;

import daldelin.all.video.downloader.Activities.SettingsActivity;
import daldelin.all.video.downloader.Activities.TutorialActivity;
import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Fragments.BrowseFragment;
import daldelin.all.video.downloader.Fragments.FinishedFragment;
import daldelin.all.video.downloader.Fragments.ProgressFragment;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.Models.UserPrefModels.ProgressFragmentModel;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the bottom-navigation listener for tab presses and the rewarded-video listener, whose
 * reward and load-failure callbacks are what start a download requested through
 * `startFastDownload`.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener {

    /**
     * Both views are filled in by `ButterKnife.bind` in `onCreate`, so they are null before that
     * call.
     */
    @BindView(R.id.bottomNavigationMain) BottomNavigationView bottomNavigationView;
    @BindView(R.id.frameLayoutMain) FrameLayout frameLayout;

    /**
     * Created once in `onCreate` and reused by every `setInterstitialAd` call. `onDestroy`
     * releases it.
     */
    InterstitialAd facebookInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    //Download
    private com.downloader.Progress sendProgress;

    /**
     * Refers only to the badge inflated most recently. `removeBadgeView` hides that one view and
     * does not detach it.
     */
    private View notificationBadge;
    private View notificationBadgeFinish; //FinishedView
    BottomNavigationItemView itemFinishView;
    /**
     * The saved* fields carry a request's details from `startFastDownload` to the rewarded-ad
     * callbacks. The progress broadcast also reads `savedThumb` and `savedTitle` as its top-level
     * url and title.
     */
    private String savedPath = "";
    private String savedSize = "";
    private String savedTitle = "";
    private String savedThumb = "";
    private String savedWebsite = "";
    private int downloadingId = 0;
    /**
     * The downloaded* fields hold the list entry of the most recently completed task, copied in
     * `completed` just before that entry is removed. A new `SaveFile` copies them at construction.
     */
    private String downloadedPath = "";
    private String downloadedSize = "";
    private String downloadedTitle = "";
    private String downloadedThumb = "";
    private String downloadedWebsite = "";
    private ArrayList<Integer> downloadIdList = new ArrayList<>();
    /**
     * Read from the "adXml" preferences in `onCreate`. An `adMobOrder` of "facebook" picks
     * Facebook first and any other value picks Google. `adActive` must equal "true" for ads to
     * run. `adTimer` is a count of seconds written as digits.
     */
    String adMobOrder = "";
    String adActive = "";
    String adTimer = "";
    /**
     * Downloads that have started and not yet completed, errored or been canceled; paused ones
     * stay listed. While it is non-empty the progress broadcast keeps repeating, and each
     * broadcast serializes it into its bundle.
     */
    private ArrayList<ProgressFragmentModel> downloadingListModel = new ArrayList<>();
    /**
     * When false, `onBackPressed` ignores the press. `setCanGoBack` changes it, and every tab
     * selection sets it back to true.
     */
    boolean canGoBack = true;
    /**
     * True while an interstitial may be requested. `startAdTimer` sets it false, and its timer
     * task sets it true again after the configured delay.
     */
    private boolean isAdTimer = true;
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    int downloadId = 0;
    /**
     * One listener serves every task this activity creates, including resumed ones. Each callback
     * therefore finds its entry in `downloadingListModel` by task id.
     */
    FileDownloadListener fileDownloadListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // `bind` must follow `setContentView`, since it looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        // permitAll lifts StrictMode checks on the main thread. The DownloadManager query in
        // isDownloading runs on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        facebookInterstitialAd = new InterstitialAd(this, BaseApplication.FACEBOOK_AD_ID);
        // The rewarded ad instance reports to this activity. Its pause, resume and destroy calls
        // follow the lifecycle methods at the end of the class.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        Answers.getInstance().logCustom(new CustomEvent("Main Screen"));
        // With no stored values, `adMobOrder` is empty (Google is used), ads are active, and
        // `adTimer` is empty, which `startAdTimer` turns into a zero delay.
        SharedPreferences preferences = getSharedPreferences("adXml", Context.MODE_PRIVATE);
        adMobOrder = preferences.getString("adType", "");
        adActive = preferences.getString("isAdActive", "true");
        adTimer = preferences.getString("adTimer", "");
        fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // `pending` only logs. The list entry is made in `started`.
                Log.i("","");
            }

            @Override
            protected void started(BaseDownloadTask task) {
                ProgressFragmentModel model = new ProgressFragmentModel();
                // The title, size and website come from the task's tag, which holds the values it
                // was requested with. The URL and path are the task's own.
                String[] requested = (String[]) task.getTag();
                // The tag layout title, size, website matches the arrays built in
                // `startFileDownloaderDownload` and `resumeDownload`. A task tagged any other way
                // would fail this cast or index.
                model.setTitle(requested[0]);
                model.setUrl(task.getUrl());
                model.setSizeText(requested[1]);
                model.setWebsite(requested[2]);
                model.setId(task.getId());
                model.setProgress(0);
                model.setPath(task.getPath());
                model.setFileName(task.getFilename());
                // The total byte count is narrowed to int here. `progress` later replaces it with
                // the `totalBytes` reported there.
                model.setSize((int) task.getLargeFileTotalBytes());
                // A resumed task starts again and keeps the entry it already has.
                boolean isListed = false;
                for (int i = 0; i < downloadingListModel.size(); i++){
                    if (downloadingListModel.get(i).getId() == task.getId()){
                        isListed = true;
                    }
                }
                if (!isListed)
                    downloadingListModel.add(model);
                // Each call replaces the self-repeating runnable on the handler. It stops once the
                // list is empty, or when cancel all runs.
                sendBroadcastProgress();
                // Hides the previous in-progress badge and then inflates and adds a fresh one to
                // the second navigation item.
                removeBadgeView();
                addBadgeView();
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                Log.i("","");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // `sendProgress` is a single object shared by every task, so the broadcast's
                // top-level progress and size come from whichever task reported last. For example,
                // A at 500 of 1000 and then B at 20 of 40 gives progress 20 and size 40, while
                // each list entry keeps its own numbers.
                for (int i =0; i< downloadingListModel.size(); i++){
                    if (downloadingListModel.get(i).getId() == task.getId()){
                        sendProgress.totalBytes = totalBytes;
                        sendProgress.currentBytes = soFarBytes;
                        downloadingListModel.get(i).setProgress((int) sendProgress.currentBytes);
                        downloadingListModel.get(i).setSize((int) sendProgress.totalBytes);
                        break;
                    }
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                Log.i("","");
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                Log.i("","");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Completion hides the in-progress badge, moves the task's details into the
                // downloaded* fields, and hands them to `SaveFile`.
                Log.i("download", "downloaded");
                removeBadgeView();
                //removeprogress
                for (int i =0; i< downloadingListModel.size(); i++){
                    // The fields are copied before removal. `downloadedThumb` receives the
                    // download URL (`getUrl`), which `SaveFile` uses for both the thumbnail and
                    // the url.
                    if (task.getId() == downloadingListModel.get(i).getId()){
                        downloadedPath = downloadingListModel.get(i).getPath();
                        downloadedTitle = downloadingListModel.get(i).getTitle();
                        downloadedThumb = downloadingListModel.get(i).getUrl();
                        downloadedSize = downloadingListModel.get(i).getSizeText();
                        downloadedWebsite = downloadingListModel.get(i).getWebsite();
                        // Removing the entry before `sendCompletedBroadcast` makes the COMPLETED
                        // payload list only the downloads still in flight.
                        downloadingListModel.remove(i);
                        break;
                    }
                }
                sendCompletedBroadcast();
                // SaveFile copies the downloaded fields when it is made, so a second completion
                // arriving before it runs cannot overwrite them.
                new SaveFile().execute();
                // Removing the previous finished badge before adding a new one keeps at most one
                // finished badge on the third item.
                removeBadgeViewFinish();
                addBadgeFinish();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A paused task keeps its list entry, so `resumeDownload` can rebuild it and the
                // progress broadcasts continue while the list is non-empty.
                removeBadgeView();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // ERRORED is broadcast without a list and before the failed entry is removed, and
                // a general error toast is shown.
                removeBadgeView();
                sendErroredBroadcast();
                Toast.makeText(MainActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                //delete from array
                for (int i = 0; i< downloadingListModel.size(); i++){
                    if (task.getId() == downloadingListModel.get(i).getId()){
                        downloadingListModel.remove(i);
                    }
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.i("","");
            }
        };
        // Created before any task can start, because `progress` writes into this object without a
        // null check.
        sendProgress = new com.downloader.Progress(0,0);

        SharedPreferences settings = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        // The flag is empty until `showHowTo` stores "1", so the how-to dialog appears only on the
        // first launch.
        String isHowToShown = settings.getString("isHowToShown","");
        if (isHowToShown.equals("")){
            showHowTo();
        }

        // Storage permissions are requested only when write access is not already granted.
        if (!checkWriteExternalPermission()){
            enableStoragePermissions();
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Browse is the starting page. `commitAllowingStateLoss` lets the transaction go through
        // even if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
    }


    /**
     * Appends three zeros to the seconds string to get milliseconds: "30" becomes 30000 and an
     * empty string becomes 0. A non-numeric value makes `Integer.valueOf` throw, and `isAdTimer`
     * stays false.
     */
    private void startAdTimer() {
        isAdTimer = false;
        int adTimerInt = Integer.valueOf(adTimer + "000");
        Timer timer=new Timer();
        TimerTask adTimerTask = new TimerTask () {
            @Override
            public void run () {
                isAdTimer = true;
            }
        };
        // A new `Timer` is made on each call. Its task runs on the timer's own thread and only
        // resets the flag.
        timer.schedule(adTimerTask,adTimerInt);
    }

    /**
     * Returns true only when write access to external storage is granted to the caller or to this
     * app.
     */
    private boolean checkWriteExternalPermission()
    {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Asks for both write and read storage access through Dexter and toasts whether all were
     * granted. When a rationale is due, the request continues without showing one.
     */
    public void enableStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Toast.makeText(MainActivity.this, R.string.PERMISSIONS_ENABLED, Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(MainActivity.this,R.string.STORAGE_PERMISSIONS_NEEDED , Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    /**
     * Each tab press re-enables back, may trigger an interstitial, and swaps the page. Returning
     * false leaves selection to the explicit `setChecked` calls, so the Settings item, which only
     * opens `SettingsActivity`, does not become checked.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        setCanGoBack(true);
        checkIfAdActive();
        switch (item.getItemId()){
            case R.id.action_browse:
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_finished:
                // Opening the finished page clears its badge.
                removeBadgeViewFinish();
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new FinishedFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_progress:
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new ProgressFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
        return false;
    }

    /**
     * COMPLETED carries the list of downloads still in progress, after `completed` has removed the
     * finished task.
     */
    public void sendCompletedBroadcast(){
        Bundle bundle = new Bundle();
        bundle.putString("type","COMPLETED");
        bundle.putSerializable("model", downloadingListModel);
        Intent intent = new Intent("intent.filter.data");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * ERRORED carries only its type, so receivers get no list with it.
     */
    public void sendErroredBroadcast(){
        Bundle bundle = new Bundle();
        bundle.putString("type","ERRORED");
        Intent intent = new Intent("intent.filter.data");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Removes only the first entry with a matching id. When no entry matches, the list is
     * unchanged but CANCELED is still broadcast.
     */
    public void sendCanceledBroadcast(int myId){
        for (int i = 0; i< downloadingListModel.size(); i++){
            if (myId == downloadingListModel.get(i).getId()){
                downloadingListModel.remove(i);
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "CANCELED");
        bundle.putSerializable("model", downloadingListModel);
        Intent intent = new Intent("intent.filter.data");
        intent.putExtras(bundle);
        sendBroadcast(intent);

        // An empty list stops the repeating progress runnable. Otherwise it keeps running for the
        // remaining downloads.
        if (downloadingListModel.size() == 0){
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void sendCancelAllBroadcast(){
        // The repeating progress broadcasts stop first, then each listed task is cleared as
        // cancelDownload does, and the list is emptied and sent as an empty CANCELED payload.
        handler.removeCallbacksAndMessages(null);
        // Each entry is cleared by its id and path, while the list is still intact, before the
        // list is emptied.
        for (int i = 0; i < downloadingListModel.size(); i++){
            FileDownloader.getImpl().clear(downloadingListModel.get(i).getId(), downloadingListModel.get(i).getPath());
        }
        downloadingListModel.clear();
        Bundle bundle = new Bundle();
        bundle.putString("type", "CANCELED");
        bundle.putSerializable("model", downloadingListModel);
        Intent intent = new Intent("intent.filter.data");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Starts no download itself. The download begins from `onRewarded` or
     * `onRewardedVideoAdFailedToLoad`, so an ad that loads and is closed without a reward starts
     * nothing.
     */
    public void startFastDownload(String downloadUrl, String size, String title, String thumb, String website){
        loadRewardedVideoAd(downloadUrl,size,title,thumb,website);
    }

    private void loadRewardedVideoAd(final String downloadUrl, final String size, final String title, final String thumb, final String website) {
        mRewardedVideoAd.loadAd(BaseApplication.GOOGLE_REWARDED_AD_ID,
                new AdRequest.Builder().build());
        savedSize = size;
        savedTitle = title;
        savedThumb = thumb;
        savedWebsite = website;
        // The final assignment leaves `savedThumb` holding the download URL, which the rewarded
        // callbacks pass as both the URL to fetch and the thumb. `savedPath` is not set here;
        // `startFileDownloaderDownload` reads it.
        savedThumb = downloadUrl;
    }

    /**
     * Full target path of the most recent request, as built by `startFileDownloaderDownload`.
     */
    String folderPath = "";
    /**
     * `listItemThumb` is the URL actually fetched, and `thumb` is kept in `savedThumb`. A request
     * is skipped when its file already exists or the same URL is already in progress.
     */
    public void startFileDownloaderDownload(final String listItemThumb, final String size, final String title, final String thumb, final String website) {
        SharedPreferences preferences = getSharedPreferences("settingsXml",Context.MODE_PRIVATE);
        String isShownString = preferences.getString("isRateUsShown","");
        // The rate dialog appears on each download request until `showRateUsSecond` stores its
        // flag.
        if (isShownString.equals("")){
            showRateUs();
        }
        SharedPreferences settings = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        // An empty save path yields "/" followed by the file name, because the join adds a slash
        // when the path lacks a trailing one.
        savedPath = settings.getString("savePath","");
        savedSize = size;
        savedTitle = title;
        savedThumb = thumb;
        savedWebsite = website;

        String oldFilename = listItemThumb.substring(listItemThumb.lastIndexOf('/') + 1);
        String filename = oldFilename;
        if (oldFilename.contains("?")){
            filename = oldFilename.substring(0,oldFilename.lastIndexOf('?'));
        }
        // Joins folder and file name with exactly one slash: "/sdcard/Videos" and
        // "/sdcard/Videos/" both give "/sdcard/Videos/clip.mp4".
        if (!savedPath.endsWith("/")){
            folderPath = savedPath +"/"+filename;
        }else {
            folderPath = savedPath +filename;
        }
        File file = new File(folderPath);

        // The system download manager is checked with `savedThumb` (the thumb argument), while the
        // list check below compares `listItemThumb` with each entry's URL.
        if (!isDownloading(savedThumb) && !file.exists()){
            for (int i = 0; i< downloadingListModel.size(); i++){
                if (downloadingListModel.get(i).getUrl().equals(listItemThumb)){
                    return;
                }
            }
            // The tag array must keep the order title, size, website that `started` reads.
            FileDownloader.getImpl().create(listItemThumb)
                    .setPath(folderPath)
                    .setTag(new String[]{title, size, website})
                    .setListener(fileDownloadListener)
                    .start();

        }
    }

    /**
     * The handler is created with the activity, so it uses the main thread's looper, and the
     * progress runnable and its broadcasts run there.
     */
    final Handler handler = new Handler();

    private void sendBroadcastProgress() {
        // The first broadcast fires 1000 ms after posting and then repeats every 1000 ms while a
        // download is listed. Each broadcast carries the whole current list, serialized into the
        // bundle. Only one such runnable is kept.
        handler.removeCallbacksAndMessages(null);
        // Top-level url, title and id come from the activity's fields. The per-download state is
        // in the serialized list.
        handler.postDelayed(new Runnable(){
            public void run(){
                Bundle bundle = new Bundle();
                bundle.putInt("progress", (int)sendProgress.currentBytes);
                bundle.putString("url",savedThumb);
                bundle.putString("title",savedTitle);
                bundle.putInt("size",(int)sendProgress.totalBytes);
                bundle.putString("type","PROGRESS");
                bundle.putInt("id",downloadingId);
                bundle.putSerializable("model", downloadingListModel);
                Intent intent = new Intent("intent.filter.data");
                intent.putExtras(bundle);
                sendBroadcast(intent);
                // When the list has emptied, the runnable sends one last broadcast and does not
                // post itself again.
                if (downloadingListModel.size() > 0)
                    handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Looks only at downloads the system `DownloadManager` reports as running, comparing
     * `COLUMN_URI` case-insensitively. Any exception is printed and the method returns false,
     * which lets the download proceed.
     */
    private boolean isDownloading(String listItemThumb){
        boolean downloading = false;
        try {
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
                // If the service lookup returned null, it is tried once more before querying.
                if (dm == null){
                    dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                }
                Cursor cur = dm.query(query);
                while (cur.moveToNext()) {
                    String address = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_URI));
                    if (address.equalsIgnoreCase(listItemThumb)) {
                        downloading = true;
                        break;
                    }
                }
                // The cursor is closed on the normal path. If an exception escapes the loop, the
                // catch below runs instead.
                cur.close();
            return downloading;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloading;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as it loads, so a fast download request leads straight into the
        // ad.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Starts the saved request once the reward is granted, passing `savedThumb` as both URL
        // and thumb.
        startFileDownloaderDownload(savedThumb,savedSize,savedTitle,savedThumb,savedWebsite);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load starts the saved request anyway, so ad failures never block the download.
        startFileDownloaderDownload(savedThumb,savedSize,savedTitle,savedThumb,savedWebsite);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    public void showBrowser() {
        // Checks the Browse item without running the tab listener; the replacement below shows the page.
        bottomNavigationView.getMenu().findItem(R.id.action_browse).setChecked(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
    }

    public void setNavigationItem(int position) {
        // Despite its name, `position` must be a menu item id. `setSelectedItemId` selects that
        // item through the view, as if it had been pressed.
        bottomNavigationView.setSelectedItemId(position);
    }

    /**
     *Badges
     */
    private void addBadgeView() {
        // Child 0 of the navigation view is its menu view, and index 1 is the second item. Each
        // call inflates and adds another badge view.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(1);
        notificationBadge = LayoutInflater.from(this).inflate(R.layout.view_notification_badge, menuView, false);
        itemView.addView(notificationBadge);
    }

    private void removeBadgeView(){
        // Only hides the latest badge, so earlier inflated badges stay attached to the item.
        if (notificationBadge != null)
            notificationBadge.setVisibility(View.INVISIBLE);
    }

    private void addBadgeFinish() {
        // Index 2 is the third navigation item. Its view is kept in `itemFinishView` so
        // `removeBadgeViewFinish` can detach the badge later.
        BottomNavigationMenuView menuView =  (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        itemFinishView = (BottomNavigationItemView) menuView.getChildAt(2);
        notificationBadgeFinish = LayoutInflater.from(this).inflate(R.layout.view_notification_badge_finish, menuView, false);
        itemFinishView.addView(notificationBadgeFinish);
    }

    private void removeBadgeViewFinish(){
        // Detaches the finished badge entirely, unlike the in-progress badge, which is only
        // hidden. It does nothing before the first badge has been added.
        if (itemFinishView != null){
            if (notificationBadgeFinish != null)
                itemFinishView.removeView(notificationBadgeFinish);
        }
    }

    /**
     * The body is empty, so calling it changes nothing.
     */
    public void removeBadge(BottomNavigationView navigation, int position){
    }

    @Override
    public void onBackPressed() {
        // When `canGoBack` is false the press is swallowed and the activity stays open.
        if (canGoBack){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper, which the library needs in order to
        // apply its fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * An id that is not in the list leaves `path` empty, and the id is still cleared and a
     * CANCELED broadcast still sent.
     */
    public void cancelDownload(int id) {
        String path = "";
        for (int i = 0; i< downloadingListModel.size(); i++){
            if (downloadingListModel.get(i).getId() == id){
                path = downloadingListModel.get(i).getPath();
                break;
            }
        }
        FileDownloader.getImpl().clear(id,path);
        sendCanceledBroadcast(id);
    }

    public void pauseDownload(int id) {
        // Pausing fires the listener's `paused` callback, which hides the in-progress badge but
        // keeps the list entry.
        FileDownloader.getImpl().pause(id);
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * The `id` argument is not read. The task is identified again from the model's URL and path.
     */
    public void resumeDownload(int id, ProgressFragmentModel model) {
        // A paused task has left FileDownloader's list, so it is created again from the model's
        // url and path, which give the same id; the download goes on from the bytes on disk.
        FileDownloader.getImpl().create(model.getUrl()).setPath(model.getPath())
                .setTag(new String[]{model.getTitle(), model.getSizeText(), model.getWebsite()}).setListener(fileDownloadListener).start();
    }

    public void cancelAll() {
        // Delegates to `sendCancelAllBroadcast`, which stops the progress runnable, clears every
        // listed task and sends an empty CANCELED list.
        sendCancelAllBroadcast();
    }

    public void showHowTo() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_how_to_button,null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayoutHowToButton);
        // The flag is stored as soon as the dialog is built, so dismissing it without tapping
        // still counts as shown.
        SharedPreferences.Editor editor = getSharedPreferences("settingsXml",Context.MODE_PRIVATE).edit();
        editor.putString("isHowToShown","1");
        editor.apply();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,TutorialActivity.class);
                startActivity(intent);
                // Tapping the button opens the tutorial and closes the dialog.
                alertDialog.dismiss();
            }
        });
        // Removing the title feature before `show` keeps the dialog to the inflated layout alone.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Places the dialog at the bottom, 200 pixels above the edge, and clears the flag that
        // dims the content behind it.
        wlp.gravity = Gravity.BOTTOM;
        wlp.y = 200;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();
    }

    /**
     * The rating bar only changes which emoji image is visible. The chosen rating is not stored or
     * sent.
     */
    public void showRateUs(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        builder.setView(view);
        final ScaleRatingBar simpleRatingBar = view.findViewById(R.id.simpleRatingBar);
        final ImageView imageViewFirst = view.findViewById(R.id.imageViewEmojiFirst);
        final ImageView imageViewSecond = view.findViewById(R.id.imageViewEmojiSecond);
        final ImageView imageViewThird = view.findViewById(R.id.imageViewEmojiThird);
        final ImageView imageViewForth = view.findViewById(R.id.imageViewEmojiForth);
        final ImageView imageViewFifth = view.findViewById(R.id.imageViewEmojiFifth);
        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Exactly 1 to 4 show the matching image. Every other value, including 5 and
                // fractional ratings such as 2.5, shows the fifth.
                if (rating == 1){
                    imageViewFirst.setVisibility(View.VISIBLE);
                    imageViewSecond.setVisibility(View.INVISIBLE);
                    imageViewThird.setVisibility(View.INVISIBLE);
                    imageViewForth.setVisibility(View.INVISIBLE);
                    imageViewFifth.setVisibility(View.INVISIBLE);
                }else if (rating ==2){
                    imageViewFirst.setVisibility(View.INVISIBLE);
                    imageViewSecond.setVisibility(View.VISIBLE);
                    imageViewThird.setVisibility(View.INVISIBLE);
                    imageViewForth.setVisibility(View.INVISIBLE);
                    imageViewFifth.setVisibility(View.INVISIBLE);
                }else if (rating == 3){
                    imageViewFirst.setVisibility(View.INVISIBLE);
                    imageViewSecond.setVisibility(View.INVISIBLE);
                    imageViewThird.setVisibility(View.VISIBLE);
                    imageViewForth.setVisibility(View.INVISIBLE);
                    imageViewFifth.setVisibility(View.INVISIBLE);
                }else if (rating == 4){
                    imageViewFirst.setVisibility(View.INVISIBLE);
                    imageViewSecond.setVisibility(View.INVISIBLE);
                    imageViewThird.setVisibility(View.INVISIBLE);
                    imageViewForth.setVisibility(View.VISIBLE);
                    imageViewFifth.setVisibility(View.INVISIBLE);
                }else {
                    imageViewFirst.setVisibility(View.INVISIBLE);
                    imageViewSecond.setVisibility(View.INVISIBLE);
                    imageViewThird.setVisibility(View.INVISIBLE);
                    imageViewForth.setVisibility(View.INVISIBLE);
                    imageViewFifth.setVisibility(View.VISIBLE);
                }

            }
        });
        builder.setPositiveButton(getString(R.string.RATE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Rate always proceeds to the second dialog, whatever the rating.
                showRateUsSecond();
            }
        });
        builder.setNegativeButton(getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing here stores no flag, so the dialog returns on the next download request.
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Stores `b` as given, so both branches amount to assigning it.
     */
    public void setCanGoBack(boolean b) {
        if (b){
            canGoBack = true;
        }else {
            canGoBack = false;
        }
    }
    public void showRateUsSecond(){
        // Only this second dialog records the rate flag, and it does so when it opens, whichever
        // button is pressed afterwards.
        SharedPreferences.Editor editor = getSharedPreferences("settingsXml",Context.MODE_PRIVATE).edit();
        editor.putString("isRateUsShown","1");
        editor.apply();
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate_us_second, null);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.RATE_ON_GOOGLE_PLAY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String packageName = getPackageName();
                // Tries the store app's market URI first. If no activity handles it, the store's
                // web page for the same package is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    public void checkIfAdActive(){
        // The timer starts before an ad is requested, so a failed load still uses up the waiting
        // period.
        if (adActive.equals("true") && isAdTimer){
            startAdTimer();
            if (adMobOrder.equals("facebook")){
                setInterstitialAd();
            }else {
                setGoogleInterstitialAd();
            }
        }
    }
    public void setInterstitialAd(){
        // The listener is replaced on the same Facebook instance on each call, and the ad is shown
        // as soon as it loads.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to Google only when Facebook was the first choice. Combined with the
                // Google-side check, a request tries at most two networks.
                if (adMobOrder.equals("facebook")){
                    setGoogleInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (facebookInterstitialAd != null){
                    // Skips showing while the activity is finishing. An `IllegalStateException`
                    // from `show` is printed and ignored.
                    if (!MainActivity.this.isFinishing()){
                        try {
                            facebookInterstitialAd.show();
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        try {
            // A runtime exception from loading is printed and ignored, and no fallback is tried in
            // that case.
            facebookInterstitialAd.loadAd();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    public void setGoogleInterstitialAd(){
        // A new Google interstitial is built for each request and shown as soon as it loads.
        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(BaseApplication.GOOGLE_AD_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitialAd.loadAd(adRequest);
        googleInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                googleInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("","");
                // Falls back to Facebook only when Google was the first choice, so a
                // Facebook-first request that fails on Google ends here.
                if (!adMobOrder.equals("facebook")){
                    setInterstitialAd();
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    //AsyncSaveFileClass
    class SaveFile extends AsyncTask<Void,Void,Void>{
        // Copied from the activity when the task is made, on the main thread.
        private final String downloadedPath = MainActivity.this.downloadedPath, downloadedSize = MainActivity.this.downloadedSize,
                downloadedThumb = MainActivity.this.downloadedThumb, downloadedTitle = MainActivity.this.downloadedTitle,
                downloadedWebsite = MainActivity.this.downloadedWebsite;

        @Override
        protected Void doInBackground(Void... voids) {
            // Builds the finished-table row from the fields copied when the task was made.
            FinishedModel model = new FinishedModel();
            model.setSavepath(downloadedPath);
            model.setSize(downloadedSize);
            if (downloadedThumb.contains("instagram.com") && downloadedThumb.contains("fbcdn.net")){
                model.setThumbnail(downloadedThumb);
            }else {
                if (downloadedThumb.contains("?")){
                    model.setThumbnail(downloadedThumb.substring(0,downloadedThumb.lastIndexOf('?')));
                }else {
                    model.setThumbnail(downloadedThumb);
                }
            }
            model.setTitle(downloadedTitle);
            model.setWebsite(downloadedWebsite);
            // The stored URL always drops the query from the last '?', whichever case the
            // thumbnail took.
            if (downloadedThumb.contains("?")){
                model.setUrl(downloadedThumb.substring(0,downloadedThumb.lastIndexOf('?')));
            }else {
                model.setUrl(downloadedThumb);
            }
            // The insert runs in `doInBackground`, so the database work is off the main thread.
            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .finishedDao()
                    .insert(model);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused, resumed and destroyed together with the activity's own
        // lifecycle.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The Facebook ad is released only if it was created. The rewarded ad is destroyed before
        // the activity's own teardown.
        if (facebookInterstitialAd != null)
        facebookInterstitialAd.destroy();
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

}
