/*
 * Fills a RecyclerView from the "model" extra of each broadcast and sends row and button actions
 * to the host activity. The receiver is registered on the activity in onCreateView, after the
 * adapter it writes to exists, and unregistered in onDestroyView, so it lives exactly as long as
 * the view. Every forwarding call casts the host to MainActivity, so the fragment only works
 * inside that activity.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.Adapters.ProgressAdapter;
import daldelin.all.video.downloader.Interfaces.ProgressClickInterface;
import daldelin.all.video.downloader.MainActivity;
import daldelin.all.video.downloader.Models.UserPrefModels.ProgressFragmentModel;
import daldelin.all.video.downloader.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lists the running downloads from MainActivity's "intent.filter.data" broadcasts (PROGRESS,
 * COMPLETED, CANCELED and ERRORED) and passes the row and list controls back to MainActivity.
 */
public class ProgressFragment extends Fragment implements ProgressClickInterface {

    /*
    * Variables
    * */
    ProgressAdapter adapter;

    /**
     * One receiver object serves the fragment's whole life: each onCreateView registers it again
     * and each onDestroyView removes it, so those two calls must stay paired.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ERRORED carries no list; the next PROGRESS broadcast brings the list without the
            // failed download.
            ArrayList<ProgressFragmentModel> model = (ArrayList<ProgressFragmentModel>) intent.getSerializableExtra("model");
            if (model != null) {
                // The adapter gets the broadcast's list object itself; the fragment keeps no copy
                // of its own.
                adapter.setData(model);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_progress, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewProgress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The list starts empty and stays empty until the first broadcast arrives.
        adapter = new ProgressAdapter(new ArrayList<ProgressFragmentModel>(), this, getActivity());
        recyclerView.setAdapter(adapter);
        // getActivity() is read when the button is tapped, not when the listener is set.
        rootView.findViewById(R.id.buttonProgressPauseAll).setOnClickListener(v -> ((MainActivity) getActivity()).pauseAll());
        rootView.findViewById(R.id.buttonProgressCancelAll).setOnClickListener(v -> ((MainActivity) getActivity()).cancelAll());
        // This must follow the adapter assignment above, or a broadcast delivered first would
        // reach onReceive with a null adapter.
        getActivity().registerReceiver(receiver, new IntentFilter("intent.filter.data"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreateView having registered it for this view.
        getActivity().unregisterReceiver(receiver);
    }

    /*
    * The adapter passes the download id as the position
    * */
    @Override
    public void clickPause(ProgressFragmentModel model, int position) {
        ((MainActivity) getActivity()).pauseDownload(position);
    }

    /**
     * Unlike pause and cancel, resume passes the row's model to MainActivity along with the id.
     */
    @Override
    public void clickResume(ProgressFragmentModel model, int position) {
        ((MainActivity) getActivity()).resumeDownload(position, model);
    }

    @Override
    public void clickCancel(ProgressFragmentModel model, int position) {
        ((MainActivity) getActivity()).cancelDownload(position);
    }
}
