/*
 * Bridges interstitial load events from the ad SDK into the InterstitialAds flow. A received ad
 * records this network as the flow's ad type and reports the load, a close reports closure, and a
 * failure schedules another request. Every report passes the flow's current requestCode.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.magnetadservices.sdk.MagnetAdLoadListener;
import com.bririlix.childrensongs.slideshow.Logger;

class MagnetInterstitialListener implements MagnetAdLoadListener {
    final InterstitialAds adFlow;

    MagnetInterstitialListener(InterstitialAds adFlow) {
        this.adFlow = adFlow;
    }

    @Override
    public void onClose() {
        this.adFlow.onAdClosed(this.adFlow.requestCode);
    }

    @Override
    public void onFail(int responseCode, String msg) {
        Logger.logWithTag("AAA", "Magnet Interstitial Ad onFail");
        FlurryAgent.logEvent("Magnet:Interstitial Ad Fail", true);
        // Retries after 3000 ms on the flow's main handler; nothing here limits the attempts, so
        // repeated failures keep retrying every three seconds.
        this.adFlow.mainHandler.postDelayed(new InterstitialRetryRunnable(this), 3000L);
    }

    @Override
    public void onPreload(int percent, String imageUrl) {
        Logger.logWithTag("AAA", "Magnet Interstitial Ad onPreload");
    }

    @Override
    public void onReceive() {
        Logger.logWithTag("AAA", "Magnet Interstitial Ad onReceive");
        FlurryAgent.logEvent("Magnet:Interstitial Ad Received", true);
        // adType is set before onAdLoaded, so any code that reads it during the load callback
        // already sees this network.
        this.adFlow.adType = SongConfig.AdNetwork.AD_Magnet;
        this.adFlow.onAdLoaded(this.adFlow.requestCode);
    }
}
