/*
 * Builds the settings screen, which reads and writes download location, homepage and search engine
 * values in a private preferences file, clears the cache directory and a stored browsing history
 * list, and opens the tutorial and contact screens. All taps arrive at one click handler, which
 * dispatches to a method per row. Each choice method shows a dialog, and only its listener writes
 * the new value with apply() and copies it into the matching text view, so the screen and the
 * stored value stay in step. The shared preferences handle is set in onCreate and must exist
 * before any listener runs.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.Models.UserPrefModels.HistoryBookmarkModel;
import daldelin.all.video.downloader.R;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codekidlabs.storagechooser.Content;
import com.codekidlabs.storagechooser.StorageChooser;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen whose rows are bound through ButterKnife, so the view fields are usable only after
 * ButterKnife.bind in onCreate.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Handle to the settings file, assigned in onCreate and reused by every dialog listener below
     * for both reads and writes.
     */
    SharedPreferences sharedPref;


    /**
     * Each row layout is listed in the click annotation below, and each paired text view shows the
     * value currently stored for that row.
     */
    @BindView(R.id.relativeLayoutDownloadLocation)
    RelativeLayout relativeLayoutDownloadLocation;
    @BindView(R.id.textViewDownloadLocationPath)
    TextView textViewDownloadPath;
    @BindView(R.id.imageViewSettingsBack)
    ImageView imageViewBack;
    @BindView(R.id.relativeLayoutSettingsClearBrowserHistory)
    RelativeLayout relativeLayoutClearBrowserHistory;
    @BindView(R.id.toolbarSettings)
    Toolbar toolbar;
    @BindView(R.id.relativeLayoutSettingsClearCache)
    RelativeLayout relativeLayoutClearCache;
    @BindView(R.id.relativeLayoutSettingsHomepage)
    RelativeLayout relativeLayoutHomepage;
    @BindView(R.id.textViewSettingsHomepage)
    TextView textViewHomepage;
    @BindView(R.id.relativeLayoutSettingsSearchEngine)
    RelativeLayout relativeLayoutSearchEngine;
    @BindView(R.id.textViewSettingsSearchEngine)
    TextView textViewSearchEngine;
    @BindView(R.id.relativeLayoutSettingsHowToDownload)
    RelativeLayout relativeLayoutHowToDownload;
    @BindView(R.id.relativeLayoutSettingsFeedback)
    RelativeLayout relativeLayoutFeedback;

    /**
     * Wraps the base context with Calligraphy so the custom fonts configured for the app apply to
     * this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // All settings on this screen live in the private "settingsXml" file.
        // Missing keys read as an empty string, so the text views start blank until a value has
        // been chosen.
        sharedPref = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        String savePath = sharedPref.getString("savePath", "");
        String homepage = sharedPref.getString("homePage", "");
        String searchEngine = sharedPref.getString("searchEngine", "");
        textViewDownloadPath.setText(savePath);
        textViewHomepage.setText(homepage);
        textViewSearchEngine.setText(searchEngine);

        // Records one custom analytics event each time the screen is created, including
        // re-creation after a configuration change.
        Answers.getInstance().logCustom(new CustomEvent("Settings Screen"));

    }


    /**
     * Single handler for all eight clickable ids; the switch selects the action from the tapped
     * view's id, and an id not listed here never reaches it.
     */
    @OnClick({R.id.imageViewSettingsBack, R.id.relativeLayoutDownloadLocation, R.id.relativeLayoutSettingsClearBrowserHistory, R.id.relativeLayoutSettingsClearCache, R.id.relativeLayoutSettingsHomepage,
            R.id.relativeLayoutSettingsSearchEngine, R.id.relativeLayoutSettingsHowToDownload, R.id.relativeLayoutSettingsFeedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewSettingsBack:
                finish();
                break;
            case R.id.relativeLayoutDownloadLocation:
                // Only the write permission is checked here; if it is missing, the request does
                // not open the picker afterwards, so the user must tap the row again once access
                // is granted.
                if (!checkWriteExternalPermission()) {
                    enableStoragePermissions();
                } else {
                    openStoragePicker();
                }

                break;
            case R.id.relativeLayoutSettingsClearBrowserHistory:
                clearBrowserHistory();
                break;
            case R.id.relativeLayoutSettingsClearCache:
                deleteCache();
                break;
            case R.id.relativeLayoutSettingsHomepage:
                setHomepage();
                break;
            case R.id.relativeLayoutSettingsSearchEngine:
                setSearchEngine();
                break;
            case R.id.relativeLayoutSettingsHowToDownload:
                howToDownload();
                break;
            case R.id.relativeLayoutSettingsFeedback:
                feedback();
                break;
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted to this process or to its caller;
     * the read permission is not checked.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for write and read storage access together through Dexter, and its result shows only a
     * toast.
     */
    public void enableStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A single denied permission of the two is enough to show the message
                        // saying storage access is needed.
                        if (report.areAllPermissionsGranted()) {
                            Toast.makeText(SettingsActivity.this, R.string.PERMISSIONS_ENABLED, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SettingsActivity.this, R.string.STORAGE_PERMISSIONS_NEEDED, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Continues straight to the system prompt without showing any explanation of
                    // its own first.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    public void openStoragePicker() {
        StorageChooser.Theme scheme = new StorageChooser.Theme(getApplicationContext());
        // The colour array from resources becomes the picker's colour scheme, so its entries must
        // follow the order the Theme scheme expects.
        int[] colors = getResources().getIntArray(R.array.storage_picker_theme);
        scheme.setScheme(colors);

        // Replaces the picker's built-in labels and toast texts with this app's string resources,
        // and both error texts reuse the general error string.
        Content con = new Content();
        con.setCreateLabel(getString(R.string.CREATE));
        con.setInternalStorageText(getString(R.string.MY_STORAGE));
        con.setCancelLabel(getString(R.string.CANCEL));
        con.setSelectLabel(getString(R.string.SELECT));
        con.setOverviewHeading(getString(R.string.CHOOSE_DRIVE));
        con.setFolderCreatedToastText(getString(R.string.FOLDER_CREATED));
        con.setFolderErrorToastText(getString(R.string.ALERT_GENERAL_ERROR));
        con.setNewFolderLabel(getString(R.string.NEW_FOLDER));
        con.setTextfieldErrorText(getString(R.string.ALERT_GENERAL_ERROR));

        // Initialize method from the builder class called with parameter as the activity context
        final StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(SettingsActivity.this)
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(true)
                .allowCustomPath(true)
                .setTheme(scheme)
                .disableMultiSelect()
                .withContent(con)
                .setType("dir")
                .build();

        // Show dialog
        chooser.show();

        // get path that the user has chosen
        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                // Any chosen path that contains this marker is rejected with the general error
                // toast and is not stored, so the previous save path stays.
                if (path.contains("enc_emulated")) {
                    Toast.makeText(SettingsActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                } else {
                    // The path is stored and then displayed, so the text view and the stored value
                    // change together.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("savePath", path);
                    editor.apply();
                    textViewDownloadPath.setText(path);
                }
            }
        });
    }

    /**
     * Shows three homepage options with the current one preselected; choosing the third opens a
     * second dialog where a URL is typed.
     */
    public void setHomepage() {

        int homepageChecked;

        // The preselected index comes from the text view, not from preferences: an exact match
        // with DEFAULT gives 0, with EMPTY_PAGE gives 1, and anything else, including the blank
        // text on first launch or a custom URL, gives 2.
        if (textViewHomepage.getText().equals(getString(R.string.DEFAULT))) {
            homepageChecked = 0;
        } else if (textViewHomepage.getText().equals(getString(R.string.EMPTY_PAGE))) {
            homepageChecked = 1;
        } else {
            homepageChecked = 2;
        }
        // Array order must match the indices chosen above and the switch cases below, or the wrong
        // option would be preselected or saved.
        final CharSequence[] homepages = {getString(R.string.DEFAULT), getString(R.string.EMPTY_PAGE), getString(R.string.PERSONAL)};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(homepages, homepageChecked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        // The selection is read from the list's checked position rather than the
                        // which argument; both refer to the tapped item in single-choice mode.
                        switch (((AlertDialog) dialog).getListView().getCheckedItemPosition()) {

                            case 0:
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("homePage", getString(R.string.DEFAULT));
                                editor.apply();
                                textViewHomepage.setText(getString(R.string.DEFAULT));
                                dialog.dismiss();
                                break;
                            case 1:
                                SharedPreferences.Editor editor2 = sharedPref.edit();
                                editor2.putString("homePage", getString(R.string.EMPTY_PAGE));
                                editor2.apply();
                                textViewHomepage.setText(getString(R.string.EMPTY_PAGE));
                                dialog.dismiss();
                                break;
                            case 2:
                                // Nested dialog for a custom URL; the outer dialog stays open
                                // behind it until a valid URL is saved.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                                alertDialog.setTitle(getString(R.string.PERSONAL));
                                final EditText input = new EditText(SettingsActivity.this);
                                alertDialog.setView(input);
                                // Prefill source is the stored homepage, which may hold a URL or
                                // one of the two option labels.
                                String urlString = sharedPref.getString("homePage", "");

                                // When the stored value is a label such as DEFAULT rather than a
                                // web URL, it fails this match and the field is prefilled with a
                                // fixed default URL instead.
                                if (Patterns.WEB_URL.matcher(urlString).matches()) {
                                    input.setText(urlString);
                                } else {
                                    urlString = "http://www.google.com/";
                                    input.setText(urlString);
                                }

                                alertDialog.setPositiveButton(getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface di, int which) {


                                                // Typed text is checked against Patterns.WEB_URL
                                                // before saving, so a value like "example.com" is
                                                // accepted while "not a url" only shows the invalid
                                                // URL toast and saves nothing.
                                                String newHomepage = input.getText().toString();

                                                if (Patterns.WEB_URL.matcher(newHomepage).matches()) {
                                                    SharedPreferences.Editor editor = sharedPref.edit();
                                                    editor.putString("homePage", newHomepage);
                                                    editor.apply();
                                                    textViewHomepage.setText(newHomepage);
                                                    di.dismiss();
                                                    // Both the input dialog and the outer choice dialog
                                                    // are closed, returning straight to the settings
                                                    // screen.
                                                    dialog.dismiss();
                                                } else {
                                                    Toast.makeText(SettingsActivity.this, getString(R.string.INVALID_URL), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                // This listener's parameter hides the outer dialog variable, so
                                // cancelling closes only the input dialog and leaves the choice
                                // list open.
                                alertDialog.setNegativeButton(getString(R.string.CANCEL),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Shows ten search engines with the current one preselected, and saves the tapped entry's text
     * as the stored value.
     */
    public void setSearchEngine() {

        int searchEngineChecked;

        // The first five names are compared as fixed strings and the rest against string
        // resources, matching how the array below builds each entry.
        if (textViewSearchEngine.getText().equals("Google")) {
            searchEngineChecked = 0;
        } else if (textViewSearchEngine.getText().equals("Ask")) {
            searchEngineChecked = 1;
        } else if (textViewSearchEngine.getText().equals("Bing")) {
            searchEngineChecked = 2;
        } else if (textViewSearchEngine.getText().equals("Yahoo")) {
            searchEngineChecked = 3;
        } else if (textViewSearchEngine.getText().equals("StartPage")) {
            searchEngineChecked = 4;
        } else if (textViewSearchEngine.getText().equals(getString(R.string.STARTPAGE_MOBILE))) {
            searchEngineChecked = 5;
        } else if (textViewSearchEngine.getText().equals(getString(R.string.DUCKDUCKGO_PRIVACY))) {
            searchEngineChecked = 6;
        } else if (textViewSearchEngine.getText().equals(getString(R.string.DUCKDUCKGO_PRIVACY_LITE))) {
            searchEngineChecked = 7;
        } else if (textViewSearchEngine.getText().equals(getString(R.string.BAIDU_CHINESE))) {
            searchEngineChecked = 8;
        } else {
            searchEngineChecked = 9;
        }

        // Entry positions 0 to 9 must line up with the preselection chain above and with the cases
        // below.
        final CharSequence[] searchEngines = {"Google", "Ask", "Bing", "Yahoo", "StartPage", getString(R.string.STARTPAGE_MOBILE), getString(R.string.DUCKDUCKGO_PRIVACY), getString(R.string.DUCKDUCKGO_PRIVACY_LITE), getString(R.string.BAIDU_CHINESE), getString(R.string.YANDEX_RUSSIAN)};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(searchEngines, searchEngineChecked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each case stores and displays the entry at the same index, so the saved
                        // string is always the exact text shown in the list.
                        switch (((AlertDialog) dialog).getListView().getCheckedItemPosition()) {

                            case 0:
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("searchEngine", searchEngines[0].toString());
                                editor.apply();
                                textViewSearchEngine.setText(searchEngines[0].toString());
                                dialog.dismiss();

                                break;
                            case 1:
                                SharedPreferences.Editor editor1 = sharedPref.edit();
                                editor1.putString("searchEngine", searchEngines[1].toString());
                                editor1.apply();
                                textViewSearchEngine.setText(searchEngines[1].toString());
                                dialog.dismiss();

                                break;
                            case 2:
                                SharedPreferences.Editor editor2 = sharedPref.edit();
                                editor2.putString("searchEngine", searchEngines[2].toString());
                                editor2.apply();
                                textViewSearchEngine.setText(searchEngines[2].toString());
                                dialog.dismiss();

                                break;
                            case 3:
                                SharedPreferences.Editor editor3 = sharedPref.edit();
                                editor3.putString("searchEngine", searchEngines[3].toString());
                                editor3.apply();
                                textViewSearchEngine.setText(searchEngines[3].toString());
                                dialog.dismiss();

                                break;
                            case 4:
                                SharedPreferences.Editor editor4 = sharedPref.edit();
                                editor4.putString("searchEngine", searchEngines[4].toString());
                                editor4.apply();
                                textViewSearchEngine.setText(searchEngines[4].toString());
                                dialog.dismiss();
                                break;
                            case 5:
                                SharedPreferences.Editor editor5 = sharedPref.edit();
                                editor5.putString("searchEngine", searchEngines[5].toString());
                                editor5.apply();
                                textViewSearchEngine.setText(searchEngines[5].toString());
                                dialog.dismiss();

                                break;
                            case 6:
                                SharedPreferences.Editor editor6 = sharedPref.edit();
                                editor6.putString("searchEngine", searchEngines[6].toString());
                                editor6.apply();
                                textViewSearchEngine.setText(searchEngines[6].toString());
                                dialog.dismiss();

                                break;
                            case 7:
                                SharedPreferences.Editor editor7 = sharedPref.edit();
                                editor7.putString("searchEngine", searchEngines[7].toString());
                                editor7.apply();
                                textViewSearchEngine.setText(searchEngines[7].toString());
                                dialog.dismiss();

                                break;
                            case 8:
                                SharedPreferences.Editor editor8 = sharedPref.edit();
                                editor8.putString("searchEngine", searchEngines[8].toString());
                                editor8.apply();
                                textViewSearchEngine.setText(searchEngines[8].toString());
                                dialog.dismiss();

                                break;
                            case 9:
                                SharedPreferences.Editor editor9 = sharedPref.edit();
                                editor9.putString("searchEngine", searchEngines[9].toString());
                                editor9.apply();
                                textViewSearchEngine.setText(searchEngines[9].toString());
                                dialog.dismiss();

                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Removes the app's cache directory with all of its contents and always shows the cleared
     * toast afterwards.
     */
    public void deleteCache() {
        // Commons IO deleteQuietly swallows any failure and returns false instead of throwing, so
        // a partial delete is not reported.
        FileUtils.deleteQuietly(getCacheDir());
        Toast.makeText(this, R.string.CACHE_CLEARED, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for confirmation, and only OK empties the history list stored under "historyList" in a
     * separate preferences file.
     */
    public void clearBrowserHistory() {
        AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
        alertDialog.setMessage(this.getString(R.string.ALERT_DIALOG_DELETE_ALL_HISTORY));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This local handle hides the sharedPref field, so the history is read
                        // from and written to the history file, not to the settings file.
                        SharedPreferences sharedPref = getSharedPreferences("historyListXml", Context.MODE_PRIVATE);

                        Gson gson = new Gson();
                        String historyListJSON = sharedPref.getString("historyList", "");
                        // The stored JSON is parsed into a typed list through a TypeToken, since a
                        // plain class token cannot carry the element type.
                        ArrayList<HistoryBookmarkModel> historyList = gson.fromJson(historyListJSON, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
                        }.getType());

                        // When nothing is stored, the empty default string parses to null, so
                        // clear() is skipped and the value written back is the JSON text null
                        // rather than an empty array.
                        if (historyList != null) {
                            historyList.clear();
                        }

                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Writing the cleared list back with apply() replaces the old history
                        // string in the file.
                        editor.putString("historyList", gson.toJson(historyList));
                        editor.apply();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Opens the tutorial screen on top of this one, leaving settings on the back stack.
     */
    public void howToDownload() {
        Intent intentTutorial = new Intent(SettingsActivity.this, TutorialActivity.class);
        startActivity(intentTutorial);
    }

    /**
     * Opens the contact screen on top of this one, so going back returns to settings.
     */
    public void feedback() {
        Intent intentContactUs = new Intent(SettingsActivity.this, ContactUsListActivity.class);
        startActivity(intentContactUs);
    }
}
