/*
 * Shows the finished downloads and acts on them. The list is read from Room in an AsyncTask, and a
 * new FinishedAdapter is set when it arrives. Each rename or delete writes in another AsyncTask
 * and then reads the list again. Row actions (play, rename, delete, share, show path, open
 * website) arrive through FinishedClickInterface and work on the model's save path.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.Activities.VideoPlayerActivity;
import daldelin.all.video.downloader.Adapters.FinishedAdapter;
import daldelin.all.video.downloader.Daos.FinishedDao;
import daldelin.all.video.downloader.Databases.DatabaseClient.DatabaseClient;
import daldelin.all.video.downloader.Interfaces.FinishedClickInterface;
import daldelin.all.video.downloader.MainActivity;
import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;
import daldelin.all.video.downloader.Models.ViewModels.SharedViewModel;
import daldelin.all.video.downloader.R;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class FinishedFragment extends Fragment implements FinishedClickInterface {

    /*
    * Variables
    * */
    private RecyclerView recyclerView;
    private Context context;

    public FinishedFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finished, container, false);
        // The hosting activity serves as context for the adapter, dialogs, toasts and intents;
        // database calls use its application context.
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerViewFinished);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts the first load; the list is empty until the task finishes.
        getFinishedModels();
        return rootView;
    }

    /*
    * Reads the finished downloads, newest first, off the main thread
    * */
    private void getFinishedModels() {

        // Room, built in DatabaseClient without main-thread access allowed, rejects queries on the
        // main thread, so the read runs in doInBackground.
        class GetFinishedModels extends AsyncTask<Void, Void, List<FinishedModel>> {

            @Override
            protected List<FinishedModel> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(context.getApplicationContext())
                        .getAppDatabase()
                        .finishedDao()
                        .getAllByLastAdded();
            }

            @Override
            protected void onPostExecute(List<FinishedModel> finishedModels) {
                super.onPostExecute(finishedModels);
                // Each load sets a new adapter that replaces the old one, so the earlier list is
                // dropped rather than patched.
                recyclerView.setAdapter(new FinishedAdapter(finishedModels, FinishedFragment.this, context));
            }
        }

        new GetFinishedModels().execute();
    }

    /*
    * Deletes or updates the row off the main thread, then reloads the list
    * */
    private void changeFinishedModel(final FinishedModel model, final boolean delete) {

        // The delete flag picks the operation; an update writes every column of the model back,
        // matched by its id.
        class ChangeFinishedModel extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                FinishedDao finishedDao = DatabaseClient
                        .getInstance(context.getApplicationContext())
                        .getAppDatabase()
                        .finishedDao();
                if (delete) {
                    finishedDao.delete(model);
                } else {
                    finishedDao.update(model);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Reloads after the write so the screen matches the table.
                getFinishedModels();
            }
        }

        new ChangeFinishedModel().execute();
    }

    @Override
    public void clickGoToWebsite(FinishedModel model, int position) {
        // The browse fragment's observer loads the model's website
        ViewModelProviders.of(getActivity()).get(SharedViewModel.class).select(model);
        ((MainActivity) getActivity()).showBrowser();
    }

    @Override
    public void clickDownloadLocation(FinishedModel model, int position) {
        // Shows the full save path as a long toast.
        Toast.makeText(context, model.getSavepath(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void clickGlobal(FinishedModel model, int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The player gets the local file path under the "url" extra.
        intent.putExtra("url", model.getSavepath());
        startActivity(intent);
    }

    @Override
    public void clickRename(final FinishedModel model, int position) {
        final EditText editText = new EditText(context);
        editText.setText(model.getTitle());
        new AlertDialog.Builder(context)
                .setTitle(R.string.FINISHED_RENAME)
                .setView(editText)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file keeps its extension; the new name is also the row's title. A name
                        // whose file already exists is refused, so no other video is overwritten
                        String name = editText.getText().toString();
                        File file = new File(model.getSavepath());
                        String oldName = file.getName();
                        // Worked example: save path /x/clip.mp4 and name holiday give
                        // /x/holiday.mp4. For a.b.mp4, lastIndexOf keeps only .mp4. An old name
                        // with no dot gets nothing appended.
                        File newFile = new File(file.getParent(), name + (oldName.contains(".") ? oldName.substring(oldName.lastIndexOf('.')) : ""));
                        // If the name clashes or the rename fails, nothing is stored and no
                        // message is shown; the row keeps its old title and path.
                        if (!newFile.exists() && file.renameTo(newFile)) {
                            model.setTitle(name);
                            model.setSavepath(newFile.getPath());
                            // Reached only after the file has moved, so the stored path points at
                            // the renamed file.
                            changeFinishedModel(model, false);
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    @Override
    public void clickDelete(FinishedModel model, int position) {
        // The row is removed whether or not the file delete succeeded, since the boolean result is
        // not checked.
        new File(model.getSavepath()).delete();
        changeFinishedModel(model, true);
    }

    @Override
    public void clickShare(FinishedModel model, int position) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // getUriForFile needs the authority, the package name plus ".fileprovider", to match a
        // declared provider. It throws IllegalArgumentException when the file lies outside that
        // provider's paths.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(model.getSavepath())));
        sendIntent.setType("video/*");
        // Lets the receiving app read the content URI for this share.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(sendIntent);
    }
}
