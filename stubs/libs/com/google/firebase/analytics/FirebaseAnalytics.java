package com.google.firebase.analytics;

/*
 * Stand-in for Google's Firebase SDK (firebase-analytics), which needs a registered Firebase
 * project that this project has not. Only what the app calls: getInstance(Context), which
 * records nothing.
 */

import android.content.Context;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }
}
