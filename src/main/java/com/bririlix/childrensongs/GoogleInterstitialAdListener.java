/*
 * Listens to a Google interstitial ad for InterstitialAds and logs each event to the logger and to
 * Flurry. A close, and a load that passes the ad's a() check, are reported back to the manager
 * with its current requestCode. A failed load, or a load whose check fails, posts a retry task to
 * the manager's mainHandler that calls requestAd three seconds later. Nothing caps these retries,
 * so a lasting failure keeps requesting every three seconds.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.bririlix.childrensongs.slideshow.Logger;

class GoogleInterstitialAdListener extends AdListener {
    final InterstitialAds adManager;

    GoogleInterstitialAdListener(InterstitialAds adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed() {
        Logger.logWithTag("AAA", "Ad is closed!");
        FlurryAgent.logEvent("GoogleInterstitial:Closed", true);

        // The close is reported back to the manager together with its current requestCode.
        adManager.onAdClosed(adManager.requestCode);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.logWithTag("AAA", "Ad failed to load! error code: " + errorCode);

        FlurryAgent.logEvent("GoogleInterstitial:Failed", true);
        FlurryAgent.logEvent("GoogleInterstitial:Failed ErrorCode:" + errorCode, true);

        // wait 3 seconds to try requesting another ad
        InterstitialFailedRetryTask retryTask = new InterstitialFailedRetryTask(this);
        // Each failure schedules exactly one new requestAd call. The retry task keeps this
        // listener only as a way to reach the manager.
        adManager.mainHandler.postDelayed(retryTask, 3000);

    }

    @Override
    public void onAdLeftApplication() {
        Logger.logWithTag("AAA", "Ad left application!");
        FlurryAgent.logEvent("GoogleInterstitial:LeftApp", true);
    }

    @Override
    public void onAdLoaded() {
        // A load callback alone is not enough: the ad is reported only when google_interstitial_ad_ is
        // present and its a() check passes.
        if (adManager.google_interstitial_ad_ != null && adManager.google_interstitial_ad_.a()) {
            // ad is ready
            adManager.adType = SongConfig.AdNetwork.AD_GoogleAdMob;
            FlurryAgent.logEvent("GoogleInterstitial:Loaded", true);
            // adType is set before onAdLoaded runs, so the manager already sees the AdMob
            // interstitial as the ready ad when it handles the load.
            adManager.onAdLoaded(adManager.requestCode);
        } else {
            FlurryAgent.logEvent("GoogleInterstitial:Not Loaded", true);
            // wait 3 seconds to try requesting another ad
            InterstitialNotLoadedRetryTask retryTask = new InterstitialNotLoadedRetryTask(this);
            // This uses the same three-second delayed requestAd as the failure path, so a load
            // callback without a ready ad is handled like a failed load.
            adManager.mainHandler.postDelayed(retryTask, 3000);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        FlurryAgent.logEvent("GoogleInterstitial:Opened", true);
    }
}
