/*
 * Shows history or bookmark entries as rows of title and URL. The type string chosen at
 * construction decides which popup menu the row's menu icon opens. A row tap calls
 * clickHistoryBookmark, and each menu choice calls clickHistoryBookmarkMenu with a numeric action
 * code, so the receiving interface must decode the same codes this adapter assigns.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.HistoryBookmarkInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.HistoryBookmarkModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryBookmarkAdapter extends RecyclerView.Adapter<HistoryBookmarkAdapter.ViewHolder> {

  /**
   * This is the caller's own list. Each click reads model.get(position) with the position fixed at
   * bind time, so the list must not change without notifying the adapter.
   */
  ArrayList<HistoryBookmarkModel> model;
  HistoryBookmarkInterface historyBookmarkInterface;
  Context context;
  /**
   * Compared with "history" on each menu tap; any other value, including one that differs only in
   * case, picks the bookmark menu. It must be non-null because equals is called on it.
   */
  String type;

  public HistoryBookmarkAdapter(
      ArrayList<HistoryBookmarkModel> model,
      HistoryBookmarkInterface historyBookmarkInterface,
      Context context,
      String type) {
    this.model = model;
    this.historyBookmarkInterface = historyBookmarkInterface;
    this.context = context;
    this.type = type;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_history_bookmark, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // Title and URL are set on every bind, replacing whatever a recycled row showed.
    holder.textView.setText(model.get(position).getTitle());
    holder.textViewUrl.setText(model.get(position).getUrl());
    holder.imageView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(context, holder.imageView);
            // The menu is inflated fresh on each tap from the resource matching the type, and both
            // menus feed the same listener below.
            if (type.equals("history")) {
              popupMenu
                  .getMenuInflater()
                  .inflate(R.menu.menu_popup_history, popupMenu.getMenu());
            } else {
              popupMenu
                  .getMenuInflater()
                  .inflate(R.menu.menu_popup_bookmark, popupMenu.getMenu());
            }
            popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                  @Override
                  public boolean onMenuItemClick(MenuItem item) {
                    // Menu ids map to action codes: open in new tab 0, delete 1, add bookmark 2,
                    // delete bookmark 3. An unlisted id sends nothing, yet it is still reported as
                    // handled by returning true.
                    switch (item.getItemId()) {
                      case R.id.action_open_in_new_tab:
                        historyBookmarkInterface.clickHistoryBookmarkMenu(
                            model.get(position), position, 0);
                        break;
                      case R.id.action_delete:
                        historyBookmarkInterface.clickHistoryBookmarkMenu(
                            model.get(position), position, 1);
                        break;
                      case R.id.action_add_bookmark:
                        historyBookmarkInterface.clickHistoryBookmarkMenu(
                            model.get(position), position, 2);
                        break;
                      case R.id.action_delete_bookmark:
                        historyBookmarkInterface.clickHistoryBookmarkMenu(
                            model.get(position), position, 3);
                        break;
                    }
                    return true;
                  }
                });
            popupMenu.show();
          }
        });
    // A row tap bypasses the menu and hands over the item and its bound position directly.
    holder.relativeLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            historyBookmarkInterface.clickHistoryBookmark(model.get(position), position);
          }
        });
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView, textViewUrl;
    ImageView imageView;
    RelativeLayout relativeLayout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.textViewHistoryBookmarkTitle);
      textViewUrl = itemView.findViewById(R.id.textViewHistoryBookmarkUrl);
      imageView = itemView.findViewById(R.id.imageViewHistoryBookmarkMenuIcon);
      relativeLayout = itemView.findViewById(R.id.relativeLayoutAdapterHistoryBookmark);
    }
  }
}
