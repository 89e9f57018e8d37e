/*
 * Plays one local video chosen by the caller, using custom controls in place of the stock media
 * controller, and lets the user step through the other finished downloads read from the database.
 * onCreate loads the path from the intent and registers the activity as the player's prepare,
 * completion and error listener. onPrepared then sizes the seek bar, starts playback and begins
 * the progress loop. Meanwhile a background query fills finishedModelList for the next, previous
 * and strip controls. isPlaying, isSound and modelIndex hold the control state that onViewClicked
 * toggles, and orientation changes switch the screen chrome between portrait and full-screen
 * landscape.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.Adapters.OtherVideosAdapter;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Fragments.VideoDownloadBottomSheetFragment;
import daldelin.all.video.downloader.Interfaces.OtherVideosClickInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener, OtherVideosClickInterface {

    @BindView(R.id.imageViewVideoPlayerBack)
    ImageView imageViewBack;
    @BindView(R.id.textViewVideoPlayerToolbarTitle)
    TextView textViewTitle;
    @BindView(R.id.imageViewVideoPlayerOptions)
    ImageView imageViewOptions;
    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;
    @BindView(R.id.textViewVideoStartTime)
    TextView textViewVideoStartTime;
    @BindView(R.id.seekBarVideoLength)
    SeekBar seekBar;
    @BindView(R.id.textViewVideoEndTime)
    TextView textViewVideoEndTime;
    @BindView(R.id.imageViewVideoSound)
    ImageView imageViewVideoSound;
    @BindView(R.id.imageViewVideoPreviousTrack)
    ImageView imageViewVideoPreviousTrack;
    @BindView(R.id.imageViewVideoPausePlay)
    ImageView imageViewVideoPausePlay;
    @BindView(R.id.imageViewVideoNextTrack)
    ImageView imageViewVideoNextTrack;
    @BindView(R.id.imageViewVideoReload)
    ImageView imageViewVideoReload;
    @BindView(R.id.recyclerViewVideosOther)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayoutVideoOtherVideos)
    LinearLayout linearLayoutVideoOtherVideos;
    @BindView(R.id.toolbarVideoPlayer)
    Toolbar toolbar;
    @BindView(R.id.linearLayoutVideoBottom)
    LinearLayout linearLayout;
    /**
     * Last item picked through click; it is stored, but playback reads videoUrl instead.
     */
    FinishedModel finishedModel;
    /**
     * Path of the current video, taken from the url extra and replaced on each click; share sends
     * this file.
     */
    String videoUrl = "";
    /**
     * Length in milliseconds reported by the player once it is prepared; stays 0 until then.
     */
    int videoDuration = 0;
    /**
     * Created hidden in onCreate and attached to the player only in onPrepared; makeAllGone is
     * what makes it visible, in landscape.
     */
    MediaController mediaController;

    /**
     * Mirrors whether the music stream is muted, so the sound button knows which way to toggle.
     */
    private boolean isSound = true;
    /**
     * Starts true because onPrepared begins playback on its own; the pause/play button flips it.
     */
    private boolean isPlaying = true;

    /**
     * Empty until the background query returns, so next and previous have no items to step through
     * before then.
     */
    List<FinishedModel> finishedModelList = new ArrayList<>();
    /**
     * Position in finishedModelList used by next and previous; it wraps around at both ends.
     */
    private int modelIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        // Null if the caller put no url extra; the value is handed straight to the player.
        videoUrl = getIntent().getStringExtra("url");

        videoPlayer.setVideoPath(videoUrl);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Kept gone in portrait so that only the custom controls below the video are used.
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        Answers.getInstance().logCustom(new CustomEvent("Video Screen"));
        // Loads the other videos off the main thread; playback does not wait for it.
        getFinishedModels();
    }

    @OnClick({R.id.imageViewVideoNextTrack, R.id.imageViewVideoPausePlay, R.id.imageViewVideoPlayerBack, R.id.imageViewVideoPlayerOptions
            , R.id.imageViewVideoPreviousTrack, R.id.imageViewVideoReload, R.id.imageViewVideoSound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewVideoNextTrack:
                // Wraps from the last item to the first: with three items, index 2 goes to 0,
                // while index 1 goes to 2. Until the list has loaded there is nothing to step to.
                if (finishedModelList.isEmpty())
                    break;
                if (modelIndex == finishedModelList.size() - 1) {
                    modelIndex = 0;
                    click(finishedModelList.get(modelIndex), modelIndex);
                } else {
                    modelIndex = modelIndex + 1;
                    click(finishedModelList.get(modelIndex), modelIndex);
                }
                break;
            case R.id.imageViewVideoPausePlay:
                // pauseVideo and resumeVideo switch the icon, and the flag is set after them so
                // the next tap goes the other way.
                if (isPlaying) {
                    pauseVideo();
                    isPlaying = false;
                } else {
                    resumeVideo();
                    isPlaying = true;
                }
                break;
            case R.id.imageViewVideoPlayerBack:
                finish();
                break;
            case R.id.imageViewVideoPlayerOptions:
                shareVideo();
                break;
            case R.id.imageViewVideoPreviousTrack:
                // Wraps backwards: with three items, index 0 jumps to 2.
                if (finishedModelList.isEmpty())
                    break;
                if (modelIndex == 0) {
                    modelIndex = finishedModelList.size() - 1;
                    click(finishedModelList.get(modelIndex), modelIndex);
                } else {
                    modelIndex = modelIndex - 1;
                    click(finishedModelList.get(modelIndex), modelIndex);
                }
                break;
            case R.id.imageViewVideoReload:
                // Only requests landscape; hiding the toolbar and bottom bar happens when
                // onConfigurationChanged sees the new orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.imageViewVideoSound:
                // Mute is applied to the device's music stream, so it also silences other audio on
                // that stream until unmuted, or until the player leaves the screen (onPause).
                if (isSound) {
                    isSound = false;
                    mute();
                    imageViewVideoSound.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this, R.drawable.sound_off));
                } else {
                    isSound = true;
                    unMute();
                    imageViewVideoSound.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this, R.drawable.sound_on));
                }
                break;
        }
    }

    public void startVideo() {
        videoPlayer.start();
    }

    public void pauseVideo() {
        imageViewVideoPausePlay.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this, R.drawable.play_video));
        videoPlayer.pause();
    }

    public void resumeVideo() {
        imageViewVideoPausePlay.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this, R.drawable.pause_video));
        videoPlayer.start();
        // The progress loop ends when playback stops, so it is started again here.
        seekBar.removeCallbacks(onEverySecond);
        seekBar.post(onEverySecond);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts the same video when it ends, so playback loops until the user picks another.
        startVideo();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek bar max is the duration in milliseconds, so progress values and
        // getCurrentPosition share one scale; a 90000 ms clip gives max 90000.
        videoDuration = mp.getDuration();
        mp.setVolume(1, 1);
        seekBar.setMax(mp.getDuration());

        // The first progress update comes after one second; onEverySecond then reschedules itself.
        seekBar.postDelayed(onEverySecond, 1000);

        textViewVideoEndTime.setText(VideoDownloadBottomSheetFragment.convertMillieToHMmSs(videoDuration));
        // The controller is anchored only now that the player is ready, then hidden at once so it
        // does not cover the custom controls.
        mediaController.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaController);
        mediaController.hide();
        startVideo();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's own handling instead of consuming it
        // here.
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user touches seek. Progress set by onEverySecond also arrives here, with fromUser
        // false, and without this check would seek the player to where it already is on every
        // update.
        if (fromUser) {
            videoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Keeps the seek bar and elapsed time in step with playback while the video plays
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoPlayer.getCurrentPosition());
                textViewVideoStartTime.setText(VideoDownloadBottomSheetFragment.convertMillieToHMmSs(videoPlayer.getCurrentPosition()));
            }
            // Reschedules every 100 ms while the video plays; the loop ends once playback stops.
            if (videoPlayer.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 100);
            }
        }
    };

    // Formats milliseconds as mm:ss (hours are dropped)
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        // Worked example: 3725000 ms leaves 125000 after the hour modulus, giving 2 minutes, and
        // 125000 % 60000 = 5000 gives 5 seconds, so the text is 02:05.
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    @Override
    protected void onPause() {
        // The music stream is given back while the player is away, and muted again on return.
        if (!isSound)
            unMute();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isSound)
            mute();
    }

    public void mute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public void unMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    private void getFinishedModels() {

        // The query runs on a background thread, and onPostExecute applies the result on the main
        // thread, where views may be touched.
        class GetFinishedModels extends AsyncTask<Void, Void, List<FinishedModel>> {

            @Override
            protected List<FinishedModel> doInBackground(Void... voids) {
                // Rows come back newest first, so index 0 in finishedModelList is the most
                // recently added video.
                return DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .finishedDao()
                        .getAllByLastAdded();
            }

            @Override
            protected void onPostExecute(List<FinishedModel> finishedModels) {
                super.onPostExecute(finishedModels);
                // Replaces the list wholesale; modelIndex becomes the position of the video playing.
                finishedModelList = finishedModels;
                for (int i = 0; i < finishedModels.size(); i++) {
                    if (finishedModels.get(i).getSavepath().equals(videoUrl)) {
                        modelIndex = i;
                    }
                }

                // With zero or one finished video there is nothing else to offer, so the strip is
                // hidden.
                if (finishedModels.size() < 2) {
                    linearLayoutVideoOtherVideos.setVisibility(View.GONE);
                } else {
                    linearLayoutVideoOtherVideos.setVisibility(View.VISIBLE);
                    // The activity is passed as the click interface, so taps in the strip come
                    // back to click.
                    OtherVideosAdapter otherVideosAdapter = new OtherVideosAdapter(finishedModels, VideoPlayerActivity.this, VideoPlayerActivity.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(otherVideosAdapter);
                }
            }
        }

        new GetFinishedModels().execute();
    }

    /**
     * Requests landscape and also hides the chrome directly, rather than waiting for a
     * configuration callback.
     */
    private void goFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        makeAllGone();
    }

    private void outFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        makeAllVisible();
    }

    private void makeAllGone() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        mediaController.setVisibility(View.VISIBLE);
    }

    private void makeAllVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            makeAllGone();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            makeAllVisible();
        }
    }

    @Override
    public void click(FinishedModel finishedModel, int position) {
        this.finishedModel = finishedModel;
        modelIndex = position;
        videoUrl = finishedModel.getSavepath();
        videoPlayer.setVideoPath(videoUrl);

        // resumeVideo both restores the pause icon and starts the new path, and isPlaying is
        // forced true so the toggle matches.
        resumeVideo();
        isPlaying = true;
    }

    public void shareVideo() {
        PopupMenu popup = new PopupMenu(VideoPlayerActivity.this, imageViewOptions);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_video_player, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_share_video:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Shares the video file itself, as the Finished tab does.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoPlayerActivity.this, getPackageName() + ".fileprovider", new File(videoUrl)));
                        sendIntent.setType("video/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(sendIntent);
                        break;
                }
                // Returns true for every item, so the click counts as handled even for items other
                // than share.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press returns to portrait instead of leaving; a press in
        // portrait finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
