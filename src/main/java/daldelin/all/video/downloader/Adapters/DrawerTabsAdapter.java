/*
 * Shows a list of tabs, each with a title and URL, and hands taps to a DrawerTabInterface. A tap
 * on the row asks to open the tab; a tap on the delete icon asks to delete it. The adapter never
 * changes the list itself, so the interface owner must change it and notify the adapter.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.DrawerTabInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.TabModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class DrawerTabsAdapter extends RecyclerView.Adapter<DrawerTabsAdapter.ViewHolder> {

  /**
   * Read on every bind and every click; getItemCount follows its size.
   */
  List<TabModel> model;
  DrawerTabInterface drawerTabInterface;
  Context context;

  public DrawerTabsAdapter(
      List<TabModel> model, DrawerTabInterface drawerTabInterface, Context context) {
    this.model = model;
    this.drawerTabInterface = drawerTabInterface;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_drawer_tabs, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    holder.textView.setText(model.get(position).getTitle());
    holder.textViewUrl.setText(model.get(position).getUrl());
    holder.relativeLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            drawerTabInterface.clickTab(model.get(position), position);
          }
        });
    // Only the delete icon triggers deletion; a tap on the rest of the row opens the tab instead.
    holder.imageView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            drawerTabInterface.deleteTab(model.get(position), position);
          }
        });
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  /**
   * Looks up the row's four views once per created row, so binding does no view searches.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView, textViewUrl;
    ImageView imageView;
    RelativeLayout relativeLayout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.textViewDrawerTabTitle);
      textViewUrl = itemView.findViewById(R.id.textViewDrawerTabUrl);
      imageView = itemView.findViewById(R.id.imageViewDrawerTabDelete);
      relativeLayout = itemView.findViewById(R.id.relativeLayoutAdapterDrawerTab);
    }
  }
}
