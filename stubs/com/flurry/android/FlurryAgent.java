// Stand-in for Flurry Analytics' FlurryAgent (an analytics service that is not available here).
// Nothing is sent anywhere: events go to Logcat when logging is enabled. Sessions are counted as
// Flurry counts them: a session starts with the first onStartSession, and a start within the
// continue-session time after the last onEndSession continues the same session.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled;
    private static int logLevel = Log.WARN;
    private static long continueSessionMillis = 10000;
    private static FlurryAgentListener listener;

    private static int openContexts;
    private static boolean sessionOpen;
    private static long lastEndTime;

    private FlurryAgent() {
    }

    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;
        private long continueSessionMillis = 10000;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        /** Crash reports go to the analytics service, which is not here: the flag is ignored. */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            continueSessionMillis = millis;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withListener(FlurryAgentListener sessionListener) {
            listener = sessionListener;
            return this;
        }

        /** Applies the settings; a new start of the agent has no session open. */
        public void build(Context context, String apiKey) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.logEnabled = logEnabled;
                FlurryAgent.logLevel = logLevel;
                FlurryAgent.continueSessionMillis = continueSessionMillis;
                FlurryAgent.listener = listener;
                openContexts = 0;
                sessionOpen = false;
            }
            log("init " + apiKey);
        }
    }

    public static void onStartSession(Context context, String apiKey) {
        FlurryAgentListener started = null;
        synchronized (FlurryAgent.class) {
            openContexts++;
            if (openContexts == 1 && (!sessionOpen
                    || System.currentTimeMillis() - lastEndTime > continueSessionMillis)) {
                sessionOpen = true;
                started = listener;
            }
        }
        if (started != null) {
            log("session started");
            started.onSessionStarted();
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (openContexts > 0 && --openContexts == 0) {
            lastEndTime = System.currentTimeMillis();
        }
    }

    public static void logEvent(String eventId, boolean timed) {
        log("event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        log("event " + eventId + " " + parameters);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.println(logLevel, TAG, message);
        }
    }
}
