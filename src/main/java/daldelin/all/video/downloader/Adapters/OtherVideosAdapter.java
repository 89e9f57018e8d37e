/*
 * Lists finished downloads, each as a title and a picture that Glide loads from the item's saved
 * file path. Tapping anywhere on a row passes that item and its position to an
 * OtherVideosClickInterface. The adapter only reads the list and never changes it.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Interfaces.OtherVideosClickInterface;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class OtherVideosAdapter extends RecyclerView.Adapter<OtherVideosAdapter.ViewHolder> {

    /*
    * Variables
    * */
    List<FinishedModel> model;
    OtherVideosClickInterface otherVideosClickInterface;
    /**
     * Used only to start Glide loads, which follow this context's lifecycle.
     */
    Context context;

    public OtherVideosAdapter(List<FinishedModel> model, OtherVideosClickInterface otherVideosClickInterface, Context context) {
        this.model = model;
        this.otherVideosClickInterface = otherVideosClickInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_other_videos, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textView.setText(model.get(position).getTitle());
        // Glide loads from the local save path. When a row is reused for another item, loading
        // into the same view replaces the earlier request.
        Glide.with(context).load(model.get(position).getSavepath()).into(holder.imageView);
        // The whole item view is the tap target. A new listener is set on each bind so it carries
        // that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherVideosClickInterface.click(model.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Holds the title and picture views, found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewOtherVideoTitle);
            imageView = itemView.findViewById(R.id.imageViewOtherVideo);
        }
    }
}
