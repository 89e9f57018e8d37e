/*
 * STAND-IN for Crashlytics Answers (com.crashlytics.android:answers), which no registry here
 * serves. It has only what the app calls and writes each custom event to the log instead of
 * sending it to an analytics server.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "logCustom: " + event);
    }
}
