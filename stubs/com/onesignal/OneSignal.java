// Stand-in for the OneSignal push-notification service (not available here). No notification
// arrives, so the handlers handed to the builder are never called. The tags sent are kept on the
// device, in the SharedPreferences file "onesignal" of the context given to startInit (tags sent
// before init() wait for it), and getSentTags reads them back. Nothing contacts a network.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotification notification);
    }

    private static Context appContext;
    private static JSONObject pendingTags = new JSONObject();

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            return this;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean filter) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                appContext = context;
                JSONObject pending = pendingTags;
                pendingTags = new JSONObject();
                sendTags(pending);
            }
        }
    }

    /** Adds the tags to those kept for this device; a tag sent again takes the new value. */
    public static synchronized void sendTags(JSONObject tags) {
        JSONObject kept = appContext == null ? pendingTags : getSentTags();
        try {
            for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                kept.put(key, tags.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (appContext != null) {
            prefs().edit().putString("tags", kept.toString()).commit();
        }
    }

    /** The tags kept for this device (read by tests). */
    public static synchronized JSONObject getSentTags() {
        try {
            return new JSONObject(prefs().getString("tags", "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
    }
}
