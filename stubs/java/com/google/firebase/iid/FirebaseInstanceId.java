/*
 * STAND-IN for Firebase's instance-id service (com.google.firebase:firebase-iid), which can't be
 * had here (see BUILD-NOTES). The token is made once on this device, kept in the app's
 * preferences, and handed back through a real play-services-tasks Task, as the service does.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import daldelin.all.video.downloader.Base.BaseApplication;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = BaseApplication.getInstance()
                .getSharedPreferences("firebaseInstanceIdXml", 0);
        String token = preferences.getString("token", "");
        if (token.equals("")) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
