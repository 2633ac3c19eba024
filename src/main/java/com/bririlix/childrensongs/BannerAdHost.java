/*
 * Each callback first logs with the page's logSuffix, "(1)" or "(2)". Every failure path,
 * whichever callback reports it, posts its runnable on a main-looper Handler. That runnable
 * therefore runs on the UI thread however the Tapsell SDK calls back.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.bririlix.childrensongs.slideshow.Logger;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener;

/**
 * Tapsell native banner callbacks of one page: a filled banner goes into the page's ads container,
 * and each failure requests the banner again after 3 s. Mode 3 gives the banner a close button.
 */
class BannerAdHost implements TapsellNativeBannerAdLoadListener {
    /**
     * The AdManager of the page whose containers this banner fills and whose flags it reads.
     */
    final AdManager adManager;
    /**
     * Copied from AdManager.bannerMode when the request is made: 2 for the first page, 3 for the
     * second.
     */
    final int mode;

    BannerAdHost(AdManager adManager, int mode) {
        this.adManager = adManager;
        this.mode = mode;
    }

    @Override
    public void onRequestFilled(TapsellNativeBannerAd tapsellNativeBannerAd) {
        // Without initAdsLayout or initAdsLayout2 there is no container, and the filled ad is
        // dropped.
        if (adManager.adsContainer == null) {
            return;
        }
        Logger.logWithTag("AAA", "Tapsell Banner Ad filled " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Banner show", true);
        tapsellNativeBannerAd.addToParentView(adManager.adsContainer);
        adManager.adsContainer.setVisibility(View.VISIBLE);
        // Only the second page's layout (initAdsLayout2) sets mode 3, so only there does the close
        // button appear.
        if (mode == 3) {
            View close = tapsellNativeBannerAd.findViewById(R.id.tapsell_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new ClearAdViewListener(this));
        }
        // pauseAds clears nativeBannerActive. A page that was left before the fill gets no
        // animation.
        if (adManager.nativeBannerActive) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new TapsellAnimationRunnable(this, tapsellNativeBannerAd), 2500);
        }
    }

    @Override
    public void onError(String error) {
        Logger.logWithTag("AAA", "Tapsell Banner Ad onError " + error + " " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Banner Error", true);
        new Handler(Looper.getMainLooper()).postDelayed(new TapSellRetryTask1(this), 3000);
    }

    @Override
    public void onNoAdAvailable() {
        Logger.logWithTag("AAA", "Tapsell Banner Ad onNoAdAvailable " + adManager.logSuffix);
        FlurryAgent.logEvent("Tapsell:Banner NoAd", true);
        new Handler(Looper.getMainLooper()).postDelayed(new TapSellRetryTask2(this), 3000);
    }

    @Override
    public void onNoNetwork() {
        Logger.logWithTag("AAA", "Tapsell Banner Ad onNoNetwork " + adManager.logSuffix);
        // Unlike onError and onNoAdAvailable, this case sends no Flurry event and uses its own
        // runnable type.
        new Handler(Looper.getMainLooper()).postDelayed(new TapsellAdRunnable(this), 3000);
    }
}
