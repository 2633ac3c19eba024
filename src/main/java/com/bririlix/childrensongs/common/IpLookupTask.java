package com.bririlix.childrensongs.common;

import android.content.Context;
import android.os.AsyncTask;

import com.bririlix.childrensongs.R;
import com.bririlix.childrensongs.slideshow.Logger;

/**
 * Asks the server's location lookup where this device connects from and hands the answer, or ""
 * when there is none, to its callback.
 */
public class IpLookupTask extends AsyncTask<String, Void, String> {

    public interface Callback {
        void onResult(String location);
    }

    private final String url;
    private final Callback callback;

    public IpLookupTask(Context context, Callback callback) {
        this.url = context.getString(R.string.server_url) + "location";
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return ConfigUtils.download(url).trim();
        } catch (Exception e) {
            Logger.logWithTag("AAA", "location lookup failed: " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String location) {
        callback.onResult(location);
    }
}
