/*
 * Handles the load results of a Magnet native ad for MainActivity. On receipt it adds
 * nativeAdsContainer to topSlideshow and zeroes adCounter, on failure it calls the activity's
 * retryNativeAd, preload progress is only logged, and a close does nothing.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.magnetadservices.sdk.MagnetAdLoadListener;
import com.bririlix.childrensongs.slideshow.Logger;

class MagnetAdListener implements MagnetAdLoadListener {

    final MainActivity activity;

    MagnetAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onReceive() {
        activity.topSlideshow.addView(activity.nativeAdsContainer);
        // Zeroing adCounter restarts the attempt count that MainActivityRetryTask checks against
        // 5.
        activity.adCounter = 0;
        Logger.logWithTag("AAA", "Native Ad Received");
        FlurryAgent.logEvent("Magnet:Native Ad Received", true);
    }

    public void onFail(int errorCode, String errorMessage) {
        Logger.logWithTag("AAA", "Magnet Native Ad onFail. errorCode=" + errorCode + " errorMessage=" + errorMessage);
        FlurryAgent.logEvent("Magnet:Native Ad Fail", true);
        activity.retryNativeAd();
    }

    public void onPreload(int percent, String image_url) {
        Logger.logWithTag("AAA", "Magnet Native Ad onPreload");
    }

    public void onClose() {
    }
}
