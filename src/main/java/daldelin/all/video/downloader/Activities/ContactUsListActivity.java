/*
 * Runs the support-ticket screen over a Retrofit client to the app's backend. onCreate builds the
 * client and the list, then loads tickets. Sending a ticket, opening one and replying each make
 * one asynchronous call; its callback either updates the screen or shows a toast. The single list
 * instance, ticketList, is shared with the adapter and refilled in place by getTickets, which each
 * successful change calls again so the screen shows the server's current state.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.Adapters.TicketListAdapter;
import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.Helpers.UtilHelpers;
import daldelin.all.video.downloader.Interfaces.ApiInterface;
import daldelin.all.video.downloader.Models.GenericModels.TicketDetailModel;
import daldelin.all.video.downloader.Models.GenericModels.TicketListModel;
import daldelin.all.video.downloader.Models.RequestModels.ContactUsRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.ContactUsTicketDetailRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.TicketCommentRequestModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsDetailResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsRequestModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.TicketCommentResponseModel;
import daldelin.all.video.downloader.R;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the device's tickets, sends a new one from the fields above the list, and opens a tapped
 * ticket in a dialog whose reply goes to the ticket. The list is fetched again after each change.
 */
public class ContactUsListActivity extends AppCompatActivity implements TicketListAdapter.OnTicketClickedListener {

    /*
    * Variables
    * */
    ApiInterface apiInterface;
    /**
     * Handed to the adapter in onCreate and only ever cleared and refilled, never replaced, so the
     * adapter keeps showing this same instance.
     */
    ArrayList<TicketListModel> ticketList = new ArrayList<>();
    TicketListAdapter ticketListAdapter;
    EditText editTextTitle, editTextMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_list);
        setTitle(R.string.SETTINGS_FEEDBACK);

        // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names,
        // instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The HTTP client comes from UtilHelpers, so its settings apply to every ticket call.
        // BASE_URL is the root that each endpoint path in ApiInterface is resolved against.
        apiInterface = new Retrofit.Builder().client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(BaseApplication.BASE_URL)
                .build()
                .create(ApiInterface.class);

        editTextTitle = findViewById(R.id.editTextContactUsTitle);
        editTextMessage = findViewById(R.id.editTextContactUsMessage);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewContactUs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the owner of the list data and the listener for taps on its rows.
        ticketListAdapter = new TicketListAdapter(this, ticketList);
        ticketListAdapter.setOnTicketClickedListener(this);
        recyclerView.setAdapter(ticketListAdapter);

        findViewById(R.id.buttonContactUsSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTicket();
            }
        });

        // First load; the list stays empty until this call's callback runs.
        getTickets();
    }

    /**
     * Asks for all tickets and replaces the shown list on success. A missing body, which Retrofit
     * gives for non-2xx responses, or a success flag other than the string "true" counts as
     * failure; it only shows a toast and leaves the old list on screen. On Android, Retrofit runs
     * callbacks on the main thread, so the adapter can be notified directly.
     */
    public void getTickets() {
        apiInterface.postTicketList(new ContactUsTicketsRequestModel()).enqueue(new Callback<ContactUsTicketsResponseModel>() {
            @Override
            public void onResponse(Call<ContactUsTicketsResponseModel> call, Response<ContactUsTicketsResponseModel> response) {
                if (response.body() != null && response.body().getSuccess().equals("true")) {
                    // Clearing before addAll makes a refresh replace rather than append; for
                    // example, 3 shown tickets and 2 returned leave 2 rows.
                    ticketList.clear();
                    ticketList.addAll(response.body().getData());
                    ticketListAdapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ContactUsTicketsResponseModel> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Sends a new ticket from the two fields. The title is trimmed and required. The message is
     * sent as typed, so it may be empty or keep surrounding spaces.
     */
    public void createTicket() {
        String title = editTextTitle.getText().toString().trim();
        // A blank or spaces-only title marks the field with an error and sends nothing.
        if (title.equals("")) {
            editTextTitle.setError(getString(R.string.CONTACT_US_FIELD_EMPTY));
            return;
        }
        ContactUsRequestModel requestModel = new ContactUsRequestModel();
        requestModel.setTitle(title);
        requestModel.setMessage(editTextMessage.getText().toString());

        apiInterface.postTicketCreate(requestModel).enqueue(new Callback<ContactUsResponseModel>() {
            @Override
            public void onResponse(Call<ContactUsResponseModel> call, Response<ContactUsResponseModel> response) {
                if (response.body() != null && response.body().getSuccess().equals("true")) {
                    // The fields are cleared only after the server accepts the ticket, so on
                    // failure the user's text stays for another try.
                    editTextTitle.setText("");
                    editTextMessage.setText("");
                    // Reloads so the new ticket appears; nothing is added to the list locally.
                    getTickets();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponseModel> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Called by the adapter with the tapped row. It fetches that ticket's details by id and opens
     * them in a dialog, or shows the error toast.
     */
    @Override
    public void onTicketClicked(TicketListModel ticketListModel) {
        ContactUsTicketDetailRequestModel requestModel = new ContactUsTicketDetailRequestModel();
        requestModel.setTicket_id(ticketListModel.getId());

        apiInterface.postTicketDetail(requestModel).enqueue(new Callback<ContactUsTicketsDetailResponseModel>() {
            @Override
            public void onResponse(Call<ContactUsTicketsDetailResponseModel> call, Response<ContactUsTicketsDetailResponseModel> response) {
                if (response.body() != null && response.body().getSuccess().equals("true")) {
                    showTicket(response.body().getData());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ContactUsTicketsDetailResponseModel> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Shows the title and last-message-by in a dialog with a reply field. The ticket is final so
     * the send handler can post the reply against ticket.getId().
     */
    public void showTicket(final TicketDetailModel ticket) {
        // A null parent is enough here because the dialog, not a layout, holds the inflated view.
        View view = getLayoutInflater().inflate(R.layout.dialog_ticket_detail, null);
        ((TextView) view.findViewById(R.id.textViewTicketDetailTitle)).setText(ticket.getTitle());
        ((TextView) view.findViewById(R.id.textViewTicketDetailLastMessageBy)).setText(ticket.getLast_message_by());
        final EditText editTextReply = view.findViewById(R.id.editTextTicketReply);
        // show() both builds and displays the dialog. The returned dialog is kept so a successful
        // reply can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();

        view.findViewById(R.id.buttonTicketReplySend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = editTextReply.getText().toString().trim();
                // A blank reply marks the field and leaves the dialog open without sending a
                // request.
                if (message.equals("")) {
                    editTextReply.setError(getString(R.string.CONTACT_US_FIELD_EMPTY));
                    return;
                }
                TicketCommentRequestModel requestModel = new TicketCommentRequestModel();
                requestModel.setTicket_id(ticket.getId());
                requestModel.setMessage(message);

                apiInterface.postDoComment(requestModel).enqueue(new Callback<TicketCommentResponseModel>() {
                    @Override
                    public void onResponse(Call<TicketCommentResponseModel> call, Response<TicketCommentResponseModel> response) {
                        if (response.body() != null && response.body().getSuccess().equals("true")) {
                            // Only success closes the dialog. On failure the dialog stays open
                            // with the typed reply, and a toast appears.
                            dialog.dismiss();
                            // Reloads the list from the server after the reply is stored.
                            getTickets();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<TicketCommentResponseModel> call, Throwable t) {
                        showError();
                    }
                });
            }
        });
    }

    /**
     * Shared by every failed call on this screen; it gives one generic message and does not say
     * which call failed.
     */
    public void showError() {
        Toast.makeText(this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
    }
}
