/*
 * Listens for one page's Tapsell standard banner through the AdManager it was built with. A filled
 * request logs, records a Flurry event and shows that manager's container. An error, a no-fill or
 * a missing network logs and posts a retry task to the main looper after 3 s. Each retry task is
 * given this listener, so a banner that keeps failing keeps being requested every 3 s.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.bririlix.childrensongs.slideshow.Logger;

import ir.tapsell.sdk.TapsellBannerViewEventListener;

/**
 * Tapsell standard banner callbacks of one page: each failure requests the banner again after
 * 3 s.
 */
class StdBannerAdHost implements TapsellBannerViewEventListener {
    final AdManager adManager;

    StdBannerAdHost(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onRequestFilled() {
        Logger.logWithTag("AAA", "Tapsell Std Banner Ad filled " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Std Banner show", true);
        // The container can be null, and is then left alone.
        if (adManager.adsContainer != null) {
            adManager.adsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        Logger.logWithTag("AAA", "Tapsell Std Banner Ad onError " + message + " " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Std Banner Error", true);
        new Handler(Looper.getMainLooper()).postDelayed(new StdBannerRetryTask1(this), 3000);
    }

    @Override
    public void onNoAdAvailable() {
        Logger.logWithTag("AAA", "Tapsell Std Banner Ad onNoAdAvailable " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Std Banner NoAd", true);
        new Handler(Looper.getMainLooper()).postDelayed(new StdBannerRetryTask2(this), 3000);
    }

    @Override
    public void onNoNetwork() {
        Logger.logWithTag("AAA", "Tapsell Std Banner Ad onNoNetwork " + adManager.logSuffix);
        new Handler(Looper.getMainLooper()).postDelayed(new StdBannerRetryTask3(this), 3000);
    }
}
