/*
 * Receives the result of an IP-based location lookup, logs it, and hands it to the main thread,
 * where a null or empty result resets the shared location flag.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;

import com.bririlix.childrensongs.common.IpLookupTask;
import com.bririlix.childrensongs.slideshow.Logger;

class LocationResultListener implements IpLookupTask.Callback {
    final AdManager adManager;

    LocationResultListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onResult(String location) {
        Logger.logWithTag("AAA", "LocationFetcher process Finish. result=" + location);
        // Posting to the main looper makes the flag change run on the main thread no matter which
        // thread delivers this callback.
        new Handler(Looper.getMainLooper()).post(new EmptyStringResetRunnable(this, location));
    }
}
