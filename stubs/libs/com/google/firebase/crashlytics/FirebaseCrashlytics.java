package com.google.firebase.crashlytics;

/*
 * Stand-in for Google's Firebase SDK (firebase-crashlytics), which needs a registered Firebase
 * project that this project has not. Only what the app calls: getInstance() and setUserId(String),
 * which reports nothing.
 */

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
    }
}
