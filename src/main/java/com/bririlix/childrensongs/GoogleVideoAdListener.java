/*
 * Listens to a Google rewarded video for InterstitialAds, with the callbacks under their
 * one-letter names. A failure in c(), or a load in H() whose M() check fails, posts a retry to the
 * manager's mainHandler three seconds later. A confirmed load sets adType to the video network and
 * reports onAdLoaded, and a close in t() reports onAdClosed, both with the manager's requestCode.
 * Other callbacks only log or do nothing.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.bririlix.childrensongs.slideshow.Logger;

class GoogleVideoAdListener implements RewardedVideoAdListener {
    final InterstitialAds adManager;

    GoogleVideoAdListener(InterstitialAds adManager) {
        this.adManager = adManager;
    }

    /**
     * The RewardItem passed in is ignored: nothing is stored, logged or reported to the manager.
     */
    @Override
    public void a(RewardItem rewardItem) {

    }

    /**
     * Logs the error code to the logger and to Flurry, then schedules one requestAd on the
     * manager's handler after three seconds. Nothing caps the retries.
     */
    @Override
    public void c(int errorCode) {
        Logger.logWithTag("AAA", "Ad failed to load! error code: " + errorCode);

        FlurryAgent.logEvent("GoogleVideo:Failed", true);
        FlurryAgent.logEvent("GoogleVideo:Failed ErrorCode:" + errorCode, true);

        // wait 3 seconds to try requesting another ad
        VideoFailedRetryTask retryTask = new VideoFailedRetryTask(this);
        adManager.mainHandler.postDelayed(retryTask, 3000);
    }

    /**
     * i() and j() are empty, so these events are neither logged nor passed to the manager.
     */
    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {
        Logger.logWithTag("AAA", "Ad left application!");
        FlurryAgent.logEvent("GoogleVideo:LeftApp", true);

    }

    @Override
    public void t() {
        Logger.logWithTag("AAA", "Ad is closed!");
        FlurryAgent.logEvent("GoogleVideo:Closed", true);

        // The close goes back to the manager with its requestCode, the same way the interstitial
        // listener reports a close.
        adManager.onAdClosed(adManager.requestCode);
    }

    @Override
    public void u() {
        FlurryAgent.logEvent("GoogleVideo:Opened", true);

    }

    /**
     * Reports the video only when google_video_ad_ exists and its M() check passes; otherwise
     * schedules a retry.
     */
    @Override
    public void H() {
        // loaded
        if (adManager.google_video_ad_ != null && adManager.google_video_ad_.M()) {
            // ad is ready
            adManager.adType = SongConfig.AdNetwork.AD_GoogleVideoAdMob;
            FlurryAgent.logEvent("GoogleVideo:Loaded", true);
            adManager.onAdLoaded(adManager.requestCode);
        } else {
            FlurryAgent.logEvent("GoogleVideo:Not Loaded", true);
            // wait 3 seconds to try requesting another ad
            VideoNotLoadedRetryTask retryTask = new VideoNotLoadedRetryTask(this);
            adManager.mainHandler.postDelayed(retryTask, 3000);
        }
    }

}
