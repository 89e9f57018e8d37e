/*
 * STAND-IN for Crashlytics Answers' CustomEvent (com.crashlytics.android:answers), which no
 * registry here serves: a named event that Answers.logCustom writes to the log.
 */
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
