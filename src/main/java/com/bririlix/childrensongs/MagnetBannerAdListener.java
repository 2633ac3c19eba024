/*
 * Listens to a Magnet banner ad for AdManager and logs onFail and onReceive with the host's
 * logSuffix and as Flurry events. A failure posts a MagnetBannerRetryTask to a main-looper
 * handler, which requests a Magnet banner again after three seconds. onClose does nothing and
 * onPreload only logs.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.magnetadservices.sdk.MagnetAdLoadListener;
import com.bririlix.childrensongs.slideshow.Logger;

class MagnetBannerAdListener implements MagnetAdLoadListener {
    final AdManager adHost;

    MagnetBannerAdListener(AdManager adHost) {
        this.adHost = adHost;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        Logger.logWithTag("AAA", "Magnet Banner Ad onFail " + adHost.logSuffix);

        FlurryAgent.logEvent("Magnet:Ad Fail", true);

        // wait 3 seconds to try requesting another ad

        Handler mainHandler;
        // A handler on the main looper makes the retry run on the UI thread, whichever thread
        // reported the failure.
        mainHandler = new Handler(Looper.getMainLooper());

        MagnetBannerRetryTask retryTask = new MagnetBannerRetryTask(this);

        mainHandler.postDelayed(retryTask, 3000);

    }

    @Override
    public void onPreload(int reserved1, String reserved2) {
        Logger.logWithTag("AAA", "Magnet Banner Ad onPreload");
    }

    @Override
    public void onReceive() {
        Logger.logWithTag("AAA", "Magnet Banner Ad onReceive " + adHost.logSuffix);
        FlurryAgent.logEvent("Magnet:Ad Received", true);

    }
}
