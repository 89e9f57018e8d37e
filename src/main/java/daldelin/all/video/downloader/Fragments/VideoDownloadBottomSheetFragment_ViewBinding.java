/*
 * Connects the fragment's annotated fields to views in the inflated sheet and routes both download
 * buttons to onViewClicked. The constructor looks up each view by id and fails with the quoted
 * field name if one is missing or has the wrong type. unbind reverses every step and may be called
 * only once.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class VideoDownloadBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private VideoDownloadBottomSheetFragment target;

  /**
   * The two buttons are kept so unbind can remove the click listeners set on them.
   */
  private View view2131296323;

  private View view2131296322;

  @UiThread
  public VideoDownloadBottomSheetFragment_ViewBinding(final VideoDownloadBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, naming the field in the message.
    target.textViewVideoTitle = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoTitle, "field 'textViewVideoTitle'", TextView.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoSize, "field 'textViewVideoSize'", TextView.class);
    target.roundedImageViewVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.roundedImageViewBottomSheetVideoThumbnail, "field 'roundedImageViewVideoThumbnail'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonBottomSheetFastDownload, "field 'buttonFastDownload' and method 'onViewClicked'");
    target.buttonFastDownload = Utils.castView(view, R.id.buttonBottomSheetFastDownload, "field 'buttonFastDownload'", Button.class);
    view2131296323 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBottomSheetDownload, "field 'buttonDownload' and method 'onViewClicked'");
    target.buttonDownload = Utils.castView(view, R.id.buttonBottomSheetDownload, "field 'buttonDownload'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textViewVideoLength = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoLength, "field 'textViewVideoLength'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewSelectVideoBottomSheet, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutBottom = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBottomSheetBottom, "field 'relativeLayoutBottom'", RelativeLayout.class);
    target.textViewSelectVideo = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetSelectVideo, "field 'textViewSelectVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadBottomSheetFragment target = this.target;
    // A second unbind fails here instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets later callbacks in the fragment, such as LoadVideoDetails, see that
    // the views are gone.
    target.textViewVideoTitle = null;
    target.textViewVideoSize = null;
    target.roundedImageViewVideoThumbnail = null;
    target.buttonFastDownload = null;
    target.buttonDownload = null;
    target.textViewVideoLength = null;
    target.recyclerView = null;
    target.relativeLayoutBottom = null;
    target.textViewSelectVideo = null;

    // Removing the listeners stops the buttons from calling into the fragment after it is unbound.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
