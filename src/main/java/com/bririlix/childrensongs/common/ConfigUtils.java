/*
 * Downloads a JSON object of settings in the background and writes every key and its value through
 * AesCipher.encrypt into a PreferenceStore, followed by the time of the update under an encrypted
 * UpdateCheckTime key. The fetch is tried up to tries times, and onPostExecute then calls the
 * listener on the main thread. IpLookupTask also uses download for its own GET, and formatPrice
 * reads a price back out of stored, encrypted text.
 */
package com.bririlix.childrensongs.common;

import android.content.Context;
import android.os.AsyncTask;

import com.bririlix.childrensongs.AesCipher;
import com.bririlix.childrensongs.R;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;

/**
 * Fetches the app's settings from its server and stores each name/value pair encoded in the
 * PreferenceStore, then tells its listener.
 */
public class ConfigUtils extends AsyncTask<String, Void, Boolean> {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Context context;
    private final String url;
    private final PreferenceStore store;
    private final int tries;
    private final OnFinishListener listener;

    /**
     * A null url fetches server_url + "settings"; a null store writes to the app's PreferenceStore.
     * tries is how many times the fetch is attempted before it gives up.
     */
    public ConfigUtils(Context context, String url, PreferenceStore store, int tries, OnFinishListener listener) {
        // Only the application context is kept, so a task that outlives its activity does not hold
        // on to that activity.
        this.context = context.getApplicationContext();
        this.url = url != null ? url : this.context.getString(R.string.server_url) + "settings";
        this.store = store != null ? store : PreferenceStore.getInstance(this.context);
        this.tries = tries;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // With tries of 0 or less, nothing is fetched and the result is false.
        for (int i = 0; i < tries; i++) {
            try {
                JSONObject settings = new JSONObject(download(url));
                Iterator<String> names = settings.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // Keys are stored encrypted too, so a reader must encrypt the name to find it.
                    // A failure partway through leaves the pairs already written in place, and the
                    // next try writes them again.
                    store.putString(AesCipher.encrypt(name), AesCipher.encrypt(settings.getString(name)));
                }
                // Written last, so the time is stored only after a complete, parsed response.
                store.putString(AesCipher.encrypt("UpdateCheckTime"), AesCipher.encrypt("" + System.currentTimeMillis()));
                return true;
            } catch (Exception e) {
                Logger.logWithTag("AAA", "fetch setting failed: " + e);
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        Logger.logWithTag("AAA", "fetch setting finish: " + stored);
        // The listener is called whether or not the fetch succeeded.
        if (listener != null)
            listener.onFinish();
    }

    /**
     * The text that a GET of address answers.
     */
    public static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream. The bytes are gathered first and decoded
            // once, so a multibyte UTF-8 character split across two reads stays whole.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes a stored price and groups its thousands: 20000 gives "20,000"; "-1" stays "-1".
     */
    public static String formatPrice(String storedValue) {
        String price = AesCipher.decrypt(storedValue);
        try {
            // For example, a decrypted "1500000" gives "1,500,000". Locale.US fixes the comma as
            // the separator whatever the device language.
            return String.format(Locale.US, "%,d", Long.parseLong(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
