/*
 * Turns banner ad events from the ad SDK into timed analytics events and, when no ad is available,
 * falls back to default banners in the given layout and requests a new ad.
 */
package com.bririlix.childrensongs;

import android.widget.LinearLayout;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.flurry.android.FlurryAgent;
import com.bririlix.childrensongs.slideshow.Logger;

class AdMobListener implements AdListener {
    final AdManager adManager;
    final LinearLayout layout;

    AdMobListener(AdManager adManager, LinearLayout layout) {
        this.adManager = adManager;
        this.layout = layout;
    }

    @Override
    public void adClicked() {
        FlurryAgent.logEvent("Click:AdMob", true);
    }

    @Override
    public void adClosed(Ad ad, boolean completed) {
    }

    @Override
    public void adLoadSucceeded(Ad ad) {
        FlurryAgent.logEvent("Shown:AdMob", true);
        Logger.logWithTag("AAA", "AdMob:Ad Load Succeeded " + this.adManager.logSuffix);
    }

    @Override
    public void adShown(Ad ad, boolean succeeded) {
    }

    @Override
    public void noAdFound() {
        FlurryAgent.logEvent("AdMob:Ad Failed", true);
        // Default banners go into the layout first, then a fresh request for this same network is
        // issued, so each no-fill event leads to another request.
        this.adManager.showDefaultBannerAds(layout);
        this.adManager.requestAd(SongConfig.AdNetwork.AD_AdMob);
    }
}
