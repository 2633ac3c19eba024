/*
 * Adapts the ad SDK's interstitial callbacks to the InterstitialAds flow, much like the Magnet
 * listener. a() logs a failure and schedules another request, b() records this network as the ad
 * type and reports the load, onClose reports closure, and the other callbacks only log or record
 * analytics events. Reports carry the flow's current requestCode.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.bririlix.childrensongs.slideshow.Logger;

class RaykaadInterstitialListener implements com.raykaad.b_2 {
    final InterstitialAds adFlow;

    RaykaadInterstitialListener(InterstitialAds adFlow) {
        this.adFlow = adFlow;
    }

    @Override
    public void a() {
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onFail ");
        FlurryAgent.logEvent("Raykaad:Interstitial Ad Fail", true);
        // Retries after 3000 ms on the flow's main handler; no attempt limit is kept here, so
        // failures keep retrying every three seconds.
        this.adFlow.mainHandler.postDelayed(new RaykaadRetryRunnable(this), 3000L);
    }

    @Override
    public void b() {
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onReady ");
        // adType is set before onAdLoaded, so the load handling already sees this network.
        this.adFlow.adType = SongConfig.AdNetwork.AD_Raykaad;
        this.adFlow.onAdLoaded(this.adFlow.requestCode);
    }

    @Override
    public void c() {
        FlurryAgent.logEvent("Raykaad:Interstitial Ad Show", true);
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onShow ");
    }

    @Override
    public void d() {
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onRequest ");
    }

    @Override
    public void onClick() {
        FlurryAgent.logEvent("Raykaad:Interstitial Ad Click", true);
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onClick ");
    }

    @Override
    public void onClose() {
        Logger.logWithTag("AAA", "Raykaad Interstitial Ad onClose ");
        // Closure is reported with whatever requestCode the flow holds at the time of closing.
        this.adFlow.onAdClosed(this.adFlow.requestCode);
    }
}
