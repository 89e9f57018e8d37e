/*
 * Shows bookmarks as icons with titles. Glide loads each icon image from the bookmark's image
 * value. A tap on the row's linear layout sends the bookmark and its position to a
 * WebBrowserIconsClickInterface. The list is only read here, never changed.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.WebBrowserIconsClickInterface;
import daldelin.all.video.downloader.Models.GenericModels.BookmarksModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class WebBrowserIconsAdapter extends RecyclerView.Adapter<WebBrowserIconsAdapter.ViewHolder> {

  /**
   * Unlike the other adapters, this one takes a concrete ArrayList; it reads from it and never
   * modifies it.
   */
  ArrayList<BookmarksModel> model;
  WebBrowserIconsClickInterface webBrowserIconsClickInterface;
  Context context;

  public WebBrowserIconsAdapter(
      ArrayList<BookmarksModel> model,
      WebBrowserIconsClickInterface webBrowserIconsClickInterface,
      Context context) {
    this.model = model;
    this.webBrowserIconsClickInterface = webBrowserIconsClickInterface;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_web_browser_icons, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    holder.textView.setText(model.get(position).getTitle());
    // Glide loads whatever getImage returns into the icon view. A reused row's earlier load is
    // replaced by this one.
    Glide.with(context).load(model.get(position).getImage()).into(holder.imageView);
    // Only the linear layout takes taps, so a tap must land inside it to count.
    holder.linearLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            webBrowserIconsClickInterface.click(model.get(position), position);
          }
        });
  }

  @Override
  public int getItemCount() {
    return model.size();
  }

  /**
   * Finds the title, icon and tap-target views once per created row.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    ImageView imageView;
    LinearLayout linearLayout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.textViewWebBrowserIconTitle);
      imageView = itemView.findViewById(R.id.imageViewWebBrowserIcon);
      linearLayout = itemView.findViewById(R.id.linearLayoutAdapterWebBrowserIcon);
    }
  }
}
