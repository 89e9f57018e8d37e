/*
 * Lists finished downloads with title, size and a thumbnail loaded by Glide from each item's save
 * path, and routes taps to a FinishedClickInterface. A tap on the row goes to clickGlobal. The
 * menu icon opens a popup whose entries go to the go-to-website, rename, share, download-location
 * and delete callbacks, each given the item and its bound position. The adapter never changes the
 * list itself; the caller holds it and refreshes the adapter.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.FinishedClickInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.ViewHolder> {

  List<FinishedModel> model;
  /**
   * Holds the caller's list directly; onBindViewHolder and every click handler read from it.
   */
  FinishedClickInterface finishedClickInterface;
  Context context;
  String type;

  public FinishedAdapter(
          List<FinishedModel> model, FinishedClickInterface finishedClickInterface, Context context) {
    this.model = model;
    this.finishedClickInterface = finishedClickInterface;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
            LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_finished, viewGroup, false);
    return new ViewHolder(view);
  }

  /**
   * Reads the layout direction from the context's current configuration, so the result follows the
   * direction in effect when each row is bound.
   */
  private boolean isRtl() {
    return context.getResources().getConfiguration().getLayoutDirection()
            == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    holder.textView.setText(model.get(position).getTitle());
    holder.textViewSize.setText(model.get(position).getSize());
    // Glide uses the downloaded file's path as the image source for the rounded thumbnail.
    Glide.with(context).load(model.get(position).getSavepath()).into(holder.roundedImageView);
    // Title gravity is set on every bind, END for right-to-left and START otherwise, so recycled
    // rows always match the current direction.
    if (isRtl()) {
      holder.textView.setGravity(Gravity.END);
    } else {
      holder.textView.setGravity(Gravity.START);
    }
    holder.relativeLayout.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The item is looked up at tap time using the position captured at bind time, so
                // any change to the list after binding must be followed by a notify call.
                finishedClickInterface.clickGlobal(model.get(position), position);
              }
            });
    holder.imageViewMenu.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // A new popup is built on each tap and anchored to the menu icon, so no menu state
                // carries over between taps.
                PopupMenu popupMenu = new PopupMenu(context, holder.imageViewMenu);
                popupMenu.getMenuInflater().inflate(R.menu.menu_popup_finished, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                          @Override
                          public boolean onMenuItemClick(MenuItem item) {
                            // An id outside the five handled cases triggers no callback, but the
                            // method still returns true, so the click counts as consumed.
                            switch (item.getItemId()) {
                              case R.id.action_go_to_website:
                                finishedClickInterface.clickGoToWebsite(model.get(position), position);
                                break;
                              case R.id.action_rename:
                                finishedClickInterface.clickRename(model.get(position), position);
                                break;
                              case R.id.action_share:
                                finishedClickInterface.clickShare(model.get(position), position);
                                break;
                              case R.id.action_download_location:
                                finishedClickInterface.clickDownloadLocation(model.get(position), position);
                                break;
                              case R.id.action_delete:
                                finishedClickInterface.clickDelete(model.get(position), position);
                                break;
                            }
                            return true;
                          }
                        });
                popupMenu.show();
              }
            });
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView, textViewSize;
    RoundedImageView roundedImageView;
    ImageView imageViewMenu;
    RelativeLayout relativeLayout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.textViewFinishedTitle);
      textViewSize = itemView.findViewById(R.id.textViewFinishedSize);
      roundedImageView = itemView.findViewById(R.id.roundedImageViewFinished);
      imageViewMenu = itemView.findViewById(R.id.imageViewFinishedMenu);
      relativeLayout = itemView.findViewById(R.id.relativeLayoutGlobalFinishedItem);
    }
  }
}
