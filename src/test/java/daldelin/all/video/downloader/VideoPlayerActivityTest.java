/*
 * Tests the video player opened from a finished row: playback controls, mute, orientation
 * switching, sharing, and next and previous through the finished list. play opens the Finished tab
 * from the base fixture, taps a row and builds VideoPlayerActivity from the intent that starts. It
 * then waits until the strip of other videos shows three rows. Playback is faked with
 * ShadowMediaPlayer, so the test sends the prepared and completion callbacks itself and advances
 * the main looper to let progress updates run.
 */
package daldelin.all.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import daldelin.all.video.downloader.Activities.VideoPlayerActivity;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

public class VideoPlayerActivityTest extends FinishedTestBase {
    /**
     * Kept so one test can pause, resume and change the configuration of the same player.
     */
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity player;
    VideoView video;

    private void play(int row) throws Exception {
        // Tapping the row's whole item, not its menu icon, opens the player.
        click(openFinished().getChildAt(row).findViewById(R.id.relativeLayoutGlobalFinishedItem));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        player = controller.get();
        video = player.findViewById(R.id.videoPlayer);
        // The strip loads later; three children means it has loaded.
        waitUntil(() -> ((RecyclerView) player.findViewById(R.id.recyclerViewVideosOther)).getChildCount() == 3);
    }

    private void tap(int id) {
        click(player.findViewById(id));
    }

    private int icon(int id) {
        // Gives the drawable resource id the icon was created from, which tells the play, pause
        // and sound icons apart.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapPlaysFileWithWorkingControls() throws Exception {
        play(1);
        assertEquals(path("b"), shadowOf(video).getVideoPath());
        // Registers fake media lasting 3725000 ms, which is 1 h 2 min 5 s, with no preparation
        // delay; the end label shows it as 01:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("b"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("b");
        mp.prepare();
        // The player's own prepared listener gets this prepared player, which starts playback and
        // sets the end time.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertTrue(video.isPlaying());
        assertEquals("01:02:05", text(R.id.textViewVideoEndTime));
        SeekBar seekBar = player.findViewById(R.id.seekBarVideoLength);
        video.seekTo(5000);
        // One second of looper time lets the periodic update copy the position into the seek bar
        // and the start label; 5000 ms shows as 00:05, with no hour part below an hour.
        idle(1000);
        assertEquals(3725000, seekBar.getMax());
        assertEquals(5000, seekBar.getProgress());
        assertEquals("00:05", text(R.id.textViewVideoStartTime));

        tap(R.id.imageViewVideoPausePlay);
        assertFalse(video.isPlaying());
        // Pausing swaps the icon to play, and resuming swaps it back to pause.
        assertEquals(R.drawable.play_video, icon(R.id.imageViewVideoPausePlay));
        idle(500);
        tap(R.id.imageViewVideoPausePlay);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause_video, icon(R.id.imageViewVideoPausePlay));
        video.seekTo(3607000);
        idle(500);
        // 3607000 ms is 1 h 0 min 7 s, so past an hour the label adds the hour: 01:00:07.
        assertEquals("01:00:07", text(R.id.textViewVideoStartTime));
        // A progress change made by the user seeks the video to that position.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        assertEquals(30000, video.getCurrentPosition());
        tap(R.id.imageViewVideoPausePlay);
        // Even after a pause, the completion callback leaves the video playing, so completion
        // restarts playback.
        shadowOf(video).getOnCompletionListener().onCompletion(mp);
        assertTrue(video.isPlaying());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        tap(R.id.imageViewVideoSound);
        // The sound toggle mutes the music stream.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.sound_off, icon(R.id.imageViewVideoSound));
        // Pausing the activity unmutes the stream and resuming mutes it again, so the mute holds
        // only while the player is in front.
        controller.pause();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        controller.resume();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        tap(R.id.imageViewVideoSound);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.sound_on, icon(R.id.imageViewVideoSound));

        // The reload icon requests landscape; the test then applies the landscape configuration
        // itself.
        tap(R.id.imageViewVideoReload);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the toolbar and the bottom bar are hidden.
        assertEquals(View.GONE, player.findViewById(R.id.toolbarVideoPlayer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.linearLayoutVideoBottom).getVisibility());
        // Back in landscape returns to portrait instead of finishing the activity.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, player.findViewById(R.id.toolbarVideoPlayer).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.linearLayoutVideoBottom).getVisibility());

        tap(R.id.imageViewVideoPlayerOptions);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The share item is fired straight through the popup's listener.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share_video));
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI resolves to b's file, the one that is playing.
        assertEquals("b", new BufferedReader(new InputStreamReader(player.getContentResolver().openInputStream(uri))).readLine());
    }

    @Test
    public void nextAndPreviousStayWithoutFinishedVideos() throws Exception {
        onWorker(() -> {
            // With every row deleted, the player is started directly with a url extra for a's
            // file.
            for (FinishedModel m : dao.getAllByLastAdded()) dao.delete(m);
        });
        player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("url", path("a"))).setup().get();
        video = player.findViewById(R.id.videoPlayer);
        // An empty finished list hides the strip of other videos.
        waitUntil(() -> player.findViewById(R.id.linearLayoutVideoOtherVideos).getVisibility() == View.GONE);
        tap(R.id.imageViewVideoNextTrack);
        tap(R.id.imageViewVideoPreviousTrack);
        // With nothing to step to, next and previous keep the same file.
        assertEquals(path("a"), shadowOf(video).getVideoPath());
    }

    @Test
    public void nextAndPreviousWrapAndTheStripPlaysATappedVideo() throws Exception {
        play(1);
        assertEquals(View.VISIBLE, player.findViewById(R.id.linearLayoutVideoOtherVideos).getVisibility());
        // From b, next goes to a, the older row; from a it wraps to c, the newest; previous from c
        // goes back to a.
        tap(R.id.imageViewVideoNextTrack);
        assertEquals(path("a"), shadowOf(video).getVideoPath());
        tap(R.id.imageViewVideoNextTrack);
        assertEquals(path("c"), shadowOf(video).getVideoPath());
        tap(R.id.imageViewVideoPreviousTrack);
        assertEquals(path("a"), shadowOf(video).getVideoPath());
        RecyclerView strip = player.findViewById(R.id.recyclerViewVideosOther);
        // Strip child 0 is c because the strip is newest first; tapping it plays c at once.
        click(strip.getChildAt(0));
        assertEquals(path("c"), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        tap(R.id.imageViewVideoNextTrack);
        // Next continues from the tapped video, going from c to b.
        assertEquals(path("b"), shadowOf(video).getVideoPath());
    }
}
