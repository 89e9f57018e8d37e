/*
 * Lists support tickets with title, last sender, a new-message marker and the last answer time. A
 * tapped ticket goes to an OnTicketClickedListener set through setOnTicketClickedListener. Each
 * bound row stores its model as the view tag, and the holder's click handler reads it back, clears
 * the ticket's new-message flag and redraws the list.
 */
package daldelin.all.video.downloader.Adapters;

import daldelin.all.video.downloader.Models.GenericModels.TicketListModel;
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

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
  private ArrayList<TicketListModel> ticketList;
  private Context mContext;
  /**
   * Must be set before any row is tapped, because the click handler calls it without checking for
   * null.
   */
  private OnTicketClickedListener onTicketClickedListener;

  public TicketListAdapter(Context mContext, ArrayList<TicketListModel> ticketList) {
    this.ticketList = ticketList;
    this.mContext = mContext;
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.adapter_ticket_list, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    TicketListModel data = ticketList.get(i);
    viewHolder.lastMessageTV.setText(data.getTitle());
    viewHolder.lastMessageByTV.setText(data.getLast_message_by());
    viewHolder.lastMessageTimeTV.setText(String.valueOf(data.getCreated_at()));
    // Only the exact string "true" shows the marker; INVISIBLE hides it while keeping its space in
    // the row.
    if (data.getNew_message().equals("true"))
      viewHolder.newMessageIV.setVisibility(View.VISIBLE);
    else viewHolder.newMessageIV.setVisibility(View.INVISIBLE);
    Format formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    Calendar calendar = Calendar.getInstance();
    // last_answer_time is parsed as whole seconds and scaled to milliseconds as a long, so "90"
    // becomes 90000 ms. Non-numeric text, or a value outside the int range, throws
    // NumberFormatException during bind.
    calendar.setTimeInMillis(Integer.valueOf(data.getLast_answer_time()) * 1000L);
    viewHolder.lastMessageTimeTV.setText(formatter.format(calendar.getTime()));
    // The tag lets onClick find this row's model without holding a position.
    viewHolder.mainLL.setTag(data);
  }

  @Override
  public int getItemCount() {
    return ticketList.size();
  }

  public OnTicketClickedListener getOnTicketClickedListener() {
    return onTicketClickedListener;
  }

  public void setOnTicketClickedListener(OnTicketClickedListener onTicketClickedListener) {
    this.onTicketClickedListener = onTicketClickedListener;
  }

  public interface OnTicketClickedListener {
    void onTicketClicked(TicketListModel ticketListModel);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout mainLL;
    TextView lastMessageTimeTV, lastMessageByTV, lastMessageTV;
    ImageView messageDirectionIV, newMessageIV;

    public ViewHolder(View view) {
      super(view);
      mainLL = view.findViewById(R.id.loadingLayoutParent);
      mainLL.setOnClickListener(this);
      lastMessageTimeTV = view.findViewById(R.id.lastMessageTimeTV);
      lastMessageByTV = view.findViewById(R.id.lastMessageByTV);
      lastMessageTV = view.findViewById(R.id.lastMessageTV);
      messageDirectionIV = view.findViewById(R.id.messageDirectionIV);
      newMessageIV = view.findViewById(R.id.newMessageIV);
    }

    @Override
    public void onClick(View view) {
      TicketListModel ticketListModel = (TicketListModel) view.getTag();
      // The flag is cleared on the model itself before notifying, so the redraw below binds this
      // ticket with its marker hidden.
      ticketListModel.setNew_message("false");
      onTicketClickedListener.onTicketClicked(ticketListModel);
      notifyDataSetChanged();
    }
  }
}
