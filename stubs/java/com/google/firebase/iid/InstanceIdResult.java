/*
 * STAND-IN for Firebase's InstanceIdResult (com.google.firebase:firebase-iid), which can't be had
 * here (see BUILD-NOTES): the device's token as FirebaseInstanceId hands it back.
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
