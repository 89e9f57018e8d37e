/*
 * Shows a bottom sheet for one video found while browsing. It reads title, size, URL, thumbnail,
 * site, length and a list of alternative links from its arguments, lets the user pick a link when
 * there are two or more, and hands the chosen link to the activity for a fast or a normal
 * download. videoUrl and the send* fields are shared state: onCreateView seeds them,
 * LoadVideoDetails and checked() overwrite videoUrl and sendSize, and onViewClicked reads them.
 * LoadVideoDetails probes the current link on a background thread for a frame, a duration and a
 * byte count, then fills the views on the UI thread.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.Adapters.DownloadLinkListAdapter;
import daldelin.all.video.downloader.Interfaces.BottomSheetOnDestroyListener;
import daldelin.all.video.downloader.Interfaces.DownloadLinkListClickInterface;
import daldelin.all.video.downloader.MainActivity;
import daldelin.all.video.downloader.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.all.video.downloader.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for the link list adapter, so list selections arrive in checked().
 */
public class VideoDownloadBottomSheetFragment extends BottomSheetDialogFragment implements DownloadLinkListClickInterface {

    @BindView(R.id.textViewBottomSheetVideoTitle)
    TextView textViewVideoTitle;
    @BindView(R.id.textViewBottomSheetVideoSize)
    TextView textViewVideoSize;
    @BindView(R.id.roundedImageViewBottomSheetVideoThumbnail)
    RoundedImageView roundedImageViewVideoThumbnail;
    @BindView(R.id.buttonBottomSheetFastDownload)
    Button buttonFastDownload;
    @BindView(R.id.buttonBottomSheetDownload)
    Button buttonDownload;
    @BindView(R.id.textViewBottomSheetVideoLength)
    TextView textViewVideoLength;
    @BindView(R.id.recyclerViewSelectVideoBottomSheet)
    RecyclerView recyclerView;
    @BindView(R.id.relativeLayoutBottomSheetBottom)
    RelativeLayout relativeLayoutBottom;
    @BindView(R.id.textViewBottomSheetSelectVideo)
    TextView textViewSelectVideo;

    /**
     * Link choices read from the "model" argument and handed to the adapter, which reports
     * selections back through checked().
     */
    ArrayList<DownloadLinkListModel> downloadLinkListModel;
    BottomSheetOnDestroyListener listener;

    /**
     * Link the download buttons act on; it starts as the url argument, then follows the checked
     * entry.
     */
    private String videoUrl;
    /**
     * Values forwarded to MainActivity on download; sendSize is replaced by a measured size once
     * LoadVideoDetails succeeds.
     */
    private String sendSize, sendTitle, sendThumbnail, sendWebsite, sendLength;

    DownloadLinkListAdapter adapter;


    /**
     * Every value goes into the argument bundle so the fragment can be rebuilt from it; the list
     * is stored with putSerializable, so its elements must be serializable for the bundle to be
     * saved.
     */
    public static VideoDownloadBottomSheetFragment newInstance(String title, String size, String url, String thumbnail, String website, String length, ArrayList<DownloadLinkListModel> downloadLinkListModels) {
        VideoDownloadBottomSheetFragment fragment = new VideoDownloadBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("size", size);
        bundle.putString("url", url);
        bundle.putString("thumbnail", thumbnail);
        bundle.putString("website", website);
        bundle.putString("length", length);
        bundle.putSerializable("model", downloadLinkListModels);
        fragment.setArguments(bundle);
        return fragment;
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_video_download, container, false);
        // Binding must happen before any view field is touched below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String size = bundle.getString("size");
        String url = bundle.getString("url");
        String thumbnail = bundle.getString("thumbnail");
        String website = bundle.getString("website");
        String length = bundle.getString("length");
        // newInstance must have supplied a non-null list, since size() is called on it below.
        downloadLinkListModel = (ArrayList<DownloadLinkListModel>) bundle.getSerializable("model");

        textViewVideoTitle.setText(title);
        videoUrl = url;
        sendSize = size;
        sendTitle = title;
        sendThumbnail = thumbnail;
        sendWebsite = website;
        sendLength = length;

        // The checked link is the one downloaded, and a config thumbnail is replaced by the
        // first direct download link
        if (downloadLinkListModel.size() > 0) {
            // If several entries are checked the last one wins; if none is, videoUrl keeps the url
            // argument.
            for (DownloadLinkListModel model : downloadLinkListModel) {
                if (model.isChecked()) {
                    videoUrl = model.getUrl();
                }
            }
            // Assumes thumbnail was passed non-null; a null value here throws before the sheet is
            // shown.
            if (sendThumbnail.contains("config")) {
                sendThumbnail = downloadLinkListModel.get(0).getUrl();
            }
        }

        adapter = new DownloadLinkListAdapter(downloadLinkListModel, this, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // With zero or one link there is nothing to choose, so the picker and its heading are
        // hidden; two or more links show both.
        if (downloadLinkListModel.size() < 2) {
            recyclerView.setVisibility(View.GONE);
            textViewSelectVideo.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            textViewSelectVideo.setVisibility(View.VISIBLE);
        }

        // Measures the initial link in the background; results land on whichever views are still
        // bound when it finishes.
        new LoadVideoDetails().execute();

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // Looks up the sheet container by the design library's id so its behavior can be
                // set to expanded, making the sheet open fully rather than at its peek height.
                FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
                try {
                    // A missing container makes from() throw NullPointerException, which is logged
                    // and leaves the sheet in its default state.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        return dialog;
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once there is at least one hour; e.g. 3725000
     * gives 3725 s, hour 1, min 2, sec 5, so "01:02:05", and 65000 gives "01:05". Hours wrap at
     * 24, so 25 hours prints as "01:00:00".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    // Loads thumbnail, duration and file size of the selected video
    class LoadVideoDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Results are kept in fields so onPostExecute, on the UI thread, can apply what
         * doInBackground found; they stay null and "" if the probe fails.
         */
        Bitmap bitmap = null;
        String length = "";

        @Override
        protected Void doInBackground(Void... voids) {
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // The header-map form of setDataSource reads a network URL; a failure here also
                // skips the size lookup, since every step shares one try block.
                mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                bitmap = mediaMetadataRetriever.getFrameAtTime();
                length = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                URL url = new URL(videoUrl);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                // getContentLength is -1 when the server sends no length, giving 0 KB after
                // integer division; values are truncated, e.g. 3,500,000 bytes is 3417 KB and then
                // 3 MB.
                long fileSizeInKB = urlConnection.getContentLength() / 1024;
                // Only the headers were needed, so the connection is closed at once.
                if (urlConnection instanceof HttpURLConnection)
                    ((HttpURLConnection) urlConnection).disconnect();
                long fileSizeInMB = fileSizeInKB / 1024;
                sendSize = fileSizeInMB + " MB";
                // Under 1 MB the size falls back to KB so small files don't show as zero; e.g.
                // 500,000 bytes is 488 KB.
                if (sendSize.equals("0 MB")) {
                    sendSize = fileSizeInKB + " KB";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (mediaMetadataRetriever != null) {
                    // From API 29 release() declares IOException.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The null checks cover the sheet being closed before the task ends, since unbind
                // sets these fields to null.
                if (bitmap != null && roundedImageViewVideoThumbnail != null) {
                    roundedImageViewVideoThumbnail.setImageBitmap(bitmap);
                }
                if (textViewVideoSize != null) {
                    textViewVideoSize.setText(sendSize);

                }
                if (textViewVideoLength != null) {
                    // If the duration could not be read, length is "" or null and Long.valueOf
                    // throws. The size above is shown already.
                    textViewVideoLength.setText(convertMillieToHMmSs(Long.valueOf(length)));

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocking version of the frame grab, for callers off the UI thread; every failure is rethrown
     * as a Throwable whose message starts with the method name, and the retriever is released on
     * every path.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The header-map overload needs API 14; older versions use the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, then tells the parent fragment, which must be a BrowseFragment,
        // that the sheet is gone.
        unbinder.unbind();
        ((BrowseFragment) getParentFragment()).onBottomSheetDismissed();
    }

    @OnClick({R.id.buttonBottomSheetFastDownload, R.id.buttonBottomSheetDownload})
    public void onViewClicked(View view) {
        // Both buttons pass the same five values and differ only in the MainActivity method
        // called; getContext() must be a MainActivity. dismiss() after the hand-off closes the
        // sheet, which leads to onDestroyView.
        switch (view.getId()) {
            case R.id.buttonBottomSheetFastDownload:
                ((MainActivity) getContext()).startFastDownload(videoUrl, sendSize, sendTitle, sendThumbnail, sendWebsite);  //Fast download
                dismiss();
                break;
            case R.id.buttonBottomSheetDownload:
                ((MainActivity) getContext()).startFileDownloaderDownload(videoUrl, sendSize, sendTitle, sendThumbnail, sendWebsite);   //Normal download
                dismiss();
                break;
        }
    }

    /**
     * Makes the selected link the one that will be downloaded. Exactly one entry stays checked,
     * the list is redrawn to reflect the change, and the link's size and length are measured.
     */
    @Override
    public void checked(DownloadLinkListModel downloadLinkListModel, int position, boolean isChecked, ArrayList<DownloadLinkListModel> arrayList) {
        videoUrl = downloadLinkListModel.getUrl();
        // position alone decides the checked entry regardless of isChecked, so tapping an already
        // checked entry keeps it checked.
        for (int i = 0; i < arrayList.size(); i++) {
            if (position == i) {
                arrayList.get(i).setChecked(true);
            } else {
                arrayList.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Starts a fresh probe of the new videoUrl; the sheet's size and length update when it
        // finishes.
        new LoadVideoDetails().execute();
    }
}
