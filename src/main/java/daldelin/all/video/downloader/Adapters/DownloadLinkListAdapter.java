/*
 * Shows a list of downloadable link options for a bottom sheet, each row with a check icon, a size
 * and a quality label. Row taps go to a DownloadLinkListClickInterface together with the whole
 * list. The adapter reads the list it was given directly, so the caller owns it and must notify
 * the adapter after changing it.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.DownloadLinkListClickInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadLinkListAdapter extends RecyclerView.Adapter<DownloadLinkListAdapter.ViewHolder> {

  /**
   * The backing list is shared with the caller; the bound position indexes into it both at bind
   * time and when a row is tapped.
   */
  ArrayList<DownloadLinkListModel> model;
  DownloadLinkListClickInterface downloadLinkListClickInterface;
  Context context;

  public DownloadLinkListAdapter(
      ArrayList<DownloadLinkListModel> model,
      DownloadLinkListClickInterface downloadLinkListClickInterface,
      Context context) {
    this.model = model;
    this.downloadLinkListClickInterface = downloadLinkListClickInterface;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_bottom_sheet_download_list, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // The icon follows the item's checked flag, and both branches set a drawable, so a recycled
    // row never keeps the previous item's icon.
    if (model.get(position).isChecked())
      holder.imageViewCheck.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.checked_green_tick));
    else
      holder.imageViewCheck.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.gray_circle_bg));
    holder.size.setText(model.get(position).getSize());
    // Quality text is cut at the last '?', so "720p?x?y" shows "720p?x"; text without any '?' is
    // shown whole.
    if (model.get(position).getQuality().contains("?"))
      holder.type.setText(
          model
              .get(position)
              .getQuality()
              .substring(0, model.get(position).getQuality().lastIndexOf('?')));
    else {
      holder.type.setText(model.get(position).getQuality());
    }
    // The position is captured at bind time, so a tap after the list has shrunk can index past its
    // end; the catch below logs that case instead of letting it escape.
    holder.cardView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              downloadLinkListClickInterface.checked(
                  model.get(position), position, true, model);
            } catch (IndexOutOfBoundsException e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView imageViewCheck;
    TextView type, size;
    CardView cardView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      imageViewCheck = itemView.findViewById(R.id.imageViewBottomSheetListCheck);
      type = itemView.findViewById(R.id.textViewBottomSheetListType);
      size = itemView.findViewById(R.id.textViewBottomSheetListSize);
      cardView=itemView.findViewById(R.id.cardViewDownloadLinkList);
    }
  }
}
