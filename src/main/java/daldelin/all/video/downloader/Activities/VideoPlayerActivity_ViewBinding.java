/*
 * Binds VideoPlayerActivity's annotated fields to views found under a root view and routes seven
 * clickable views to its onViewClicked. The constructor looks up each view once and writes it into
 * the activity's field. For the clickable ones it also keeps the view in one of its own view
 * fields, so that unbind can later detach the listener. unbind reverses all of this: it clears
 * every field on the activity, removes each listener and drops its own references, and may run
 * only once per binding.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; null means the bindings have already been released.
     */
    private VideoPlayerActivity target;

    /**
     * Held only so unbind can remove the click listener set on it; there is one such field per
     * clickable view.
     */
    private View view2131296436;
    private View view2131296437;
    private View view2131296440;
    private View view2131296438;
    private View view2131296435;
    private View view2131296434;
    private View view2131296439;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView or the
        // required views will not be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks the view, findRequiredView throws an exception naming the field and
        // method from this string, so a layout change fails here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.imageViewVideoPlayerBack, "field 'imageViewBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView, again using the string in its
        // error.
        target.imageViewBack = Utils.castView(view, R.id.imageViewVideoPlayerBack, "field 'imageViewBack'", ImageView.class);
        view2131296436 = view;
        // DebouncingOnClickListener ignores further clicks until shortly after one is handled, so
        // fast repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share onViewClicked, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and typed in one call and are not kept here,
        // since no listener needs removing.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewVideoPlayerToolbarTitle, "field 'textViewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageViewVideoPlayerOptions, "field 'imageViewOptions' and method 'onViewClicked'");
        target.imageViewOptions = Utils.castView(view, R.id.imageViewVideoPlayerOptions, "field 'imageViewOptions'", ImageView.class);
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
        target.textViewVideoStartTime = Utils.findRequiredViewAsType(source, R.id.textViewVideoStartTime, "field 'textViewVideoStartTime'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBarVideoLength, "field 'seekBar'", SeekBar.class);
        target.textViewVideoEndTime = Utils.findRequiredViewAsType(source, R.id.textViewVideoEndTime, "field 'textViewVideoEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageViewVideoSound, "field 'imageViewVideoSound' and method 'onViewClicked'");
        target.imageViewVideoSound = Utils.castView(view, R.id.imageViewVideoSound, "field 'imageViewVideoSound'", ImageView.class);
        view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoPreviousTrack, "field 'imageViewVideoPreviousTrack' and method 'onViewClicked'");
        target.imageViewVideoPreviousTrack = Utils.castView(view, R.id.imageViewVideoPreviousTrack, "field 'imageViewVideoPreviousTrack'", ImageView.class);
        view2131296438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoPausePlay, "field 'imageViewVideoPausePlay' and method 'onViewClicked'");
        target.imageViewVideoPausePlay = Utils.castView(view, R.id.imageViewVideoPausePlay, "field 'imageViewVideoPausePlay'", ImageView.class);
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoNextTrack, "field 'imageViewVideoNextTrack' and method 'onViewClicked'");
        target.imageViewVideoNextTrack = Utils.castView(view, R.id.imageViewVideoNextTrack, "field 'imageViewVideoNextTrack'", ImageView.class);
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoReload, "field 'imageViewVideoReload' and method 'onViewClicked'");
        target.imageViewVideoReload = Utils.castView(view, R.id.imageViewVideoReload, "field 'imageViewVideoReload'", ImageView.class);
        view2131296439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are plain fields with no listener.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideosOther, "field 'recyclerView'", RecyclerView.class);
        target.linearLayoutVideoOtherVideos = Utils.findRequiredViewAsType(source, R.id.linearLayoutVideoOtherVideos, "field 'linearLayoutVideoOtherVideos'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarVideoPlayer, "field 'toolbar'", Toolbar.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutVideoBottom, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before its fields are cleared.
        this.target = null;

        // Every bound field on the activity is nulled, so any later use of these views in the
        // activity meets null.
        target.imageViewBack = null;
        target.textViewTitle = null;
        target.imageViewOptions = null;
        target.videoPlayer = null;
        target.textViewVideoStartTime = null;
        target.seekBar = null;
        target.textViewVideoEndTime = null;
        target.imageViewVideoSound = null;
        target.imageViewVideoPreviousTrack = null;
        target.imageViewVideoPausePlay = null;
        target.imageViewVideoNextTrack = null;
        target.imageViewVideoReload = null;
        target.recyclerView = null;
        target.linearLayoutVideoOtherVideos = null;
        target.toolbar = null;
        target.linearLayout = null;

        // Each listener is removed and its view dropped, breaking the link from the view back to
        // the activity held through the listener.
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296440.setOnClickListener(null);
        view2131296440 = null;
        view2131296438.setOnClickListener(null);
        view2131296438 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296439.setOnClickListener(null);
        view2131296439 = null;
    }
}
