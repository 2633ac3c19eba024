// Stand-in for Firebase Analytics (an analytics service that is not available here). Nothing is
// sent anywhere: each event goes to Logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.v("FirebaseAnalytics", "event " + name + " " + params);
    }
}
