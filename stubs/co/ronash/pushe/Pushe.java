// Stand-in for the Pushe push-notification service (not available here). It keeps on the device
// what the service would keep for it, in the SharedPreferences file "pushe": whether it is
// initialized, the install's id, the subscribed topics and whether notifications are off.
// Nothing contacts a network.
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class Pushe {

    private static final String INITIALIZED = "initialized";
    private static final String ID = "pushe_id";
    private static final String TOPICS = "topics";
    private static final String NOTIFICATION_OFF = "notification_off";

    private Pushe() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("pushe", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context, boolean showDialog) {
        getPusheId(context);
        prefs(context).edit().putBoolean(INITIALIZED, true).commit();
    }

    public static boolean isPusheInitialized(Context context) {
        return prefs(context).getBoolean(INITIALIZED, false);
    }

    /** One id per install: made on the first call and kept. */
    public static synchronized String getPusheId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(ID, null);
        if (id == null) {
            id = "pid_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString(ID, id).commit();
        }
        return id;
    }

    public static void subscribe(Context context, String topic) {
        changeTopics(context, topic, true);
    }

    public static void unsubscribe(Context context, String topic) {
        changeTopics(context, topic, false);
    }

    /** The topics this install is subscribed to (read by tests). */
    public static Set<String> getSubscriptions(Context context) {
        return new HashSet<>(prefs(context).getStringSet(TOPICS, new HashSet<String>()));
    }

    public static void setNotificationOff(Context context) {
        prefs(context).edit().putBoolean(NOTIFICATION_OFF, true).commit();
    }

    private static synchronized void changeTopics(Context context, String topic, boolean add) {
        Set<String> topics = getSubscriptions(context);
        if (add ? topics.add(topic) : topics.remove(topic)) {
            prefs(context).edit().putStringSet(TOPICS, topics).commit();
        }
    }
}
