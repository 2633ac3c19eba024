/*
 * Listens to a Google banner ad for AdManager and logs each lifecycle event to the logger and as a
 * timed Flurry event. A successful load reveals the host's adsContainer. A load failure posts a
 * GoogleAdMobFallbackRunnable to a main-looper handler three seconds later, so the fallback runs
 * on the UI thread.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.bririlix.childrensongs.slideshow.Logger;

class GoogleBannerAdListener extends AdListener {
    final AdManager adHost;

    GoogleBannerAdListener(AdManager adHost) {
        this.adHost = adHost;
    }

    @Override
    public void onAdClosed() {
        Logger.logWithTag("AAA", "Ad is closed!");
        FlurryAgent.logEvent("GoogleBanner:Closed", true);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.logWithTag("AAA", "Ad failed to load! error code: " + errorCode);

        FlurryAgent.logEvent("GoogleBanner:Failed", true);
        // The error code is logged twice: once under the generic failure event and once inside its
        // own event name, so failures can be counted per code.
        FlurryAgent.logEvent("GoogleBanner:Failed ErrorCode:" + errorCode, true);

        // wait 3 seconds before running the fallback
        Handler mainHandler = new Handler(Looper.getMainLooper());
        GoogleAdMobFallbackRunnable googleAdMobFallbackRunnable = new GoogleAdMobFallbackRunnable(this);

        mainHandler.postDelayed(googleAdMobFallbackRunnable, 3000);
    }

    @Override
    public void onAdLeftApplication() {
        Logger.logWithTag("AAA", "Ad left application!");
        FlurryAgent.logEvent("GoogleBanner:LeftApp", true);
    }

    @Override
    public void onAdLoaded() {

        // The container stays hidden until an ad arrives. The null check skips the reveal when the
        // host has no container.
        if (adHost.adsContainer != null) {
            adHost.adsContainer.setVisibility(View.VISIBLE);
        }

        Logger.logWithTag("AAA", "Ad is Loaded!");
        FlurryAgent.logEvent("GoogleBanner:Loaded", true);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        FlurryAgent.logEvent("GoogleBanner:Opened", true);
    }
}
