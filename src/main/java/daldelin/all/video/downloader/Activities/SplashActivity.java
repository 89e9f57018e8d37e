/*
 * Startup screen that prepares the app and then hands off to MainActivity. onCreate builds a
 * Retrofit client with a lenient Gson converter against BaseApplication.BASE_URL. It then seeds
 * default user settings, sends the push-messaging token and requests remote settings; the two
 * network calls run side by side and neither waits for the other. The settings response is written
 * into three SharedPreferences files (ads, bookmarks, blacklisted domains), and every outcome of
 * that request ends in goToMainActivity. apiInterface must be built before saveToken and
 * getSettings run, since both use it.
 */
package daldelin.all.video.downloader.Activities;

import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.Helpers.UtilHelpers;
import daldelin.all.video.downloader.Interfaces.ApiInterface;
import daldelin.all.video.downloader.MainActivity;
import daldelin.all.video.downloader.Models.RequestModels.SaveTokenRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.SettingsRequestModel;
import daldelin.all.video.downloader.Models.ResponseModels.SaveTokenResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.SettingsResponseModel;
import daldelin.all.video.downloader.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Lenient parsing lets Gson accept server JSON that is not strictly well-formed instead of
        // throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        apiInterface = new Retrofit.Builder().client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(BaseApplication.BASE_URL)
                .build()
                .create(ApiInterface.class);

        Answers.getInstance().logCustom(new CustomEvent("Splash Screen"));

        // Runs synchronously before the network calls, so the defaults exist even if the app moves
        // on before any response arrives.
        setUserPrefSettings();
        saveToken();
        getSettings();
    }


    /**
     * Fetches the Firebase instance ID token asynchronously and posts it to the server. A failed
     * task or a null or empty token sends nothing, and the server's reply is not used.
     */
    private void saveToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Checking for null first keeps equals from being called on a null token.
                        if (token != null && !token.equals("")) {
                            SaveTokenRequestModel requestModel = new SaveTokenRequestModel();
                            requestModel.setToken(token);
                            apiInterface.postToken(requestModel).enqueue(new Callback<SaveTokenResponseModel>() {
                                @Override
                                public void onResponse(Call<SaveTokenResponseModel> call, Response<SaveTokenResponseModel> response) {
                                    Log.i("", "");
                                }

                                @Override
                                public void onFailure(Call<SaveTokenResponseModel> call, Throwable t) {
                                    Log.i("", "");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Uses the first app-specific external files directory when external storage reports
     * MEDIA_MOUNTED, and otherwise falls back to internal app storage. For example, with storage
     * unmounted it returns the path of getFilesDir(). Both branches go through the application
     * context.
     */
    public static String getRootDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File[] files = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);

            return files[0].getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Fills savePath, homePage and searchEngine in "settingsXml" only when a value is missing or
     * empty, so values the user already chose are never overwritten. getString defaults to "", so
     * an absent key and an empty string are handled the same way.
     */
    public void setUserPrefSettings() {
        SharedPreferences sharedPreferencesSettings = getSharedPreferences("settingsXml", MODE_PRIVATE);
        String savePath = sharedPreferencesSettings.getString("savePath", "");
        String homePage = sharedPreferencesSettings.getString("homePage", "");
        String searchEngine = sharedPreferencesSettings.getString("searchEngine", "");

        if (savePath.equals("")) {
            // apply writes to disk asynchronously, but it updates the in-memory preferences at
            // once, so later reads in this process see the new default.
            SharedPreferences.Editor editor = sharedPreferencesSettings.edit();
            editor.putString("savePath", Environment.getExternalStorageDirectory().getAbsolutePath() + "/FastVideoDownloader/");
            editor.apply();
        }

        if (homePage.equals("")) {
            SharedPreferences.Editor editor = sharedPreferencesSettings.edit();
            editor.putString("homePage", getString(R.string.DEFAULT));
            editor.apply();
        }

        if (searchEngine.equals("")) {
            SharedPreferences.Editor editor = sharedPreferencesSettings.edit();
            editor.putString("searchEngine", "Google");
            editor.apply();
        }
    }


    /**
     * Asks the server for its settings with action "list". On Android, Retrofit delivers enqueue
     * callbacks on the main thread by default, so the Toast and activity calls below run there.
     */
    public void getSettings() {
        SettingsRequestModel requestModel = new SettingsRequestModel();
        requestModel.setAction("list");

        apiInterface.postSettings(requestModel).enqueue(new Callback<SettingsResponseModel>() {
            @Override
            public void onResponse(Call<SettingsResponseModel> call, Response<SettingsResponseModel> response) {
                // A null body covers non-2xx responses and empty bodies; both skip storing and go
                // straight to the main screen.
                if (response.body() != null) {
                    // success is compared as the string "true", not a boolean; a value such as
                    // "True" or "1" takes the error branch.
                    if (response.body().getSuccess().equals("true")) {
                        Gson gson = new Gson();

                        //Save Ad data to shared pref
                        String adType = response.body().getData().getAds_setting().getAds_type();
                        String adIsActive = response.body().getData().getAds_setting().getAds_is_active();
                        String adTime = response.body().getData().getAds_setting().getAds_timer_sec();

                        // Ad values are stored exactly as the strings the server sent, under the
                        // keys adType, isAdActive and adTimer.
                        SharedPreferences sharedPreferencesAd = getSharedPreferences("adXml", MODE_PRIVATE);
                        SharedPreferences.Editor editorAd = sharedPreferencesAd.edit();
                        editorAd.putString("adType", adType);
                        editorAd.putString("isAdActive", adIsActive);
                        editorAd.putString("adTimer", adTime);
                        editorAd.apply();

                        //Save bookMark to shared pref
                        SharedPreferences sharedPreferencesBookmark = getSharedPreferences("bookmarkXml", MODE_PRIVATE);
                        SharedPreferences.Editor editorBookmark = sharedPreferencesBookmark.edit();
                        // Bookmarks and the blacklist are turned back into JSON strings so each
                        // fits in a single preference value and can be parsed again later.
                        String jsonBookmark = gson.toJson(response.body().getData().getBookmarks());
                        editorBookmark.putString("bookmarks", jsonBookmark);
                        editorBookmark.apply();

                        //Black List
                        SharedPreferences sharedPreferencesBlackList = getSharedPreferences("blackListXml", MODE_PRIVATE);
                        SharedPreferences.Editor editorBlackList = sharedPreferencesBlackList.edit();
                        String jsonBlackList = gson.toJson(response.body().getData().getBlacklist_domains());
                        editorBlackList.putString("blackList", jsonBlackList);
                        editorBlackList.apply();

                        // Navigation happens only after all three editors have been applied.
                        goToMainActivity();
                    } else {
                        Toast.makeText(SplashActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                        finish();
                        goToMainActivity();
                    }
                } else {
                    goToMainActivity();
                }
            }

            // A network or parse failure still lets the user into the app, only without refreshed
            // ad, bookmark and blacklist data.
            @Override
            public void onFailure(Call<SettingsResponseModel> call, Throwable t) {
                Log.i("", "");
                goToMainActivity();
            }
        });
    }

    /**
     * finish removes the splash screen from the back stack, so pressing Back in MainActivity does
     * not return here.
     */
    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
