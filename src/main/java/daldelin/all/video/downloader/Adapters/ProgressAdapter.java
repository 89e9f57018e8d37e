/*
 * Renders active downloads with title, thumbnail, a progress bar and a "done / total" size text.
 * Cancel and pause/resume buttons call a ProgressClickInterface with each item's download id. The
 * pause button asks FileDownloader for the live status to decide which action to take and switches
 * its icon to match. setData swaps in a new list and redraws every row, and bytes2String is a
 * static helper that turns byte counts into readable sizes.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.ProgressClickInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.ProgressFragmentModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {

  ArrayList<ProgressFragmentModel> model;
  ProgressClickInterface progressClickInterface;
  Context context;

  /**
   * Size thresholds use binary units: 1 KB is 1024 bytes, and each larger unit is 1024 times the
   * one before.
   */
  private static double SPACE_KB = 1024;
  private static double SPACE_MB = 1024 * SPACE_KB;
  private static double SPACE_GB = 1024 * SPACE_MB;
  private static double SPACE_TB = 1024 * SPACE_GB;

  public ProgressAdapter(
      ArrayList<ProgressFragmentModel> model,
      ProgressClickInterface progressClickInterface,
      Context context) {
    this.model = model;
    this.progressClickInterface = progressClickInterface;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_progress_items, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    holder.textView.setText(model.get(position).getTitle());
    // Percent done is computed with float division, so 512 of 2048 bytes gives 25.0. A size of
    // zero yields an infinite or NaN value rather than an exception.
    float progress = model.get(position).getProgress() * 100f / model.get(position).getSize();
    holder.textViewSize.setText(
        bytes2String(model.get(position).getProgress())
            + " / "
            + bytes2String(model.get(position).getSize()));
    holder.circleProgressBar.setProgress(progress);
    // Thumbnails are loaded as bitmaps from the item's URL, with disk caching of both source and
    // decoded data, so rebinding a row does not fetch the image again.
    Glide.with(context)
        .setDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        .asBitmap()
        .load(model.get(position).getUrl())
        .into(holder.roundedImageView);
    holder.imageViewCancel.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            progressClickInterface.clickCancel(model.get(position), model.get(position).getId());
          }
        });
    holder.imageViewPause.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The try covers a position that no longer fits the list, for instance after setData
            // installed a shorter one; that case is only logged.
            try {
              // A download that is currently in progress is paused, and the icon switches to play.
              // Any other status triggers a resume and shows the pause icon.
              if (FileDownloader.getImpl().getStatus(model.get(position).getId(), null)
                  == FileDownloadStatus.progress) {
                holder.imageViewPause.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.play_download));
                progressClickInterface.clickPause(
                    model.get(position), model.get(position).getId());
              } else {
                holder.imageViewPause.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.pause_download));
                progressClickInterface.clickResume(
                    model.get(position), model.get(position).getId());
              }
            } catch (IndexOutOfBoundsException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Picks the largest unit the size reaches and formats the value with at most two decimals: 1536
   * gives "1.5 KB" and 3145728 gives "3 MB". DecimalFormat uses the default locale, so grouping
   * and decimal separators follow it; 1000 bytes may show as "1,000 Byte(s)". Sizes of 1 TB or
   * more are always shown in TB. If formatting throws, the plain count with " Byte(s)" is
   * returned.
   */
  public static String bytes2String(long size) {

    DecimalFormat format = new DecimalFormat();
    format.setMaximumFractionDigits(2);

    try {
      if (size < SPACE_KB) {
        return format.format(size) + " Byte(s)";
      } else if (size < SPACE_MB) {
        return new StringBuilder()
            .append(format.format(size / SPACE_KB))
            .append(" KB")
            .toString();
      } else if (size < SPACE_GB) {
        return new StringBuilder()
            .append(format.format(size / SPACE_MB))
            .append(" MB")
            .toString();
      } else if (size < SPACE_TB) {
        return new StringBuilder()
            .append(format.format(size / SPACE_GB))
            .append(" GB")
            .toString();
      } else {
        return new StringBuilder()
            .append(format.format(size / SPACE_TB))
            .append(" TB")
            .toString();
      }
    } catch (Exception e) {
      // fall back to the plain byte count below
    }
    return size + " Byte(s)";
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  /**
   * Replaces the list reference rather than copying into the old list, then makes every visible
   * row rebind against the new one.
   */
  public void setData(ArrayList<ProgressFragmentModel> model) {
    this.model = model;
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView, textViewSize;
    RoundedImageView roundedImageView;
    ImageView imageViewCancel, imageViewPause;
    RoundCornerProgressBar circleProgressBar;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.textViewProgressTitle);
      textViewSize = itemView.findViewById(R.id.textViewProgressSize);
      roundedImageView = itemView.findViewById(R.id.roundedImageViewProgress);
      imageViewCancel = itemView.findViewById(R.id.imageViewCancelDownload);
      imageViewPause = itemView.findViewById(R.id.imageViewPauseDownload);
      circleProgressBar = itemView.findViewById(R.id.progressBarMainProgress);
    }
  }
}
