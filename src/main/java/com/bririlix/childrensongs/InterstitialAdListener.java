/*
 * Reacts to interstitial ad events for MainActivity and splits on the ad type. For type 1, the app
 * is finished once the ad closes or fails; for any other type, a new ad is loaded. Loaded and
 * shown events are only logged.
 */
package com.bririlix.childrensongs;

import com.bririlix.childrensongs.slideshow.Logger;

class InterstitialAdListener implements InterstitialAds.AdStateListener {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoaded(int type) {

        Logger.logWithTag("AAA", "interstitial_ads onReady : " + activity.inAppAds.getAdType());

    }

    @Override
    public void onClosed(int type) {

        if (type == 1) {

            Logger.logWithTag("AAA", "interstitial_ads_exit onClose : " + activity.inAppAds.getAdType());
            // A closed type 1 ad finishes the app with true, and a failed one below finishes it
            // with false.
            activity.finishApp(true);

        }
        else {

            Logger.logWithTag("AAA", "interstitial_ads onClose : " + activity.inAppAds.getAdType());
            // Requests a new ad right after the close, so one can be loading for the next show.
            activity.inAppAds.loadAd();


        }

    }

    @Override
    public void onShown(int type) {

        Logger.logWithTag("AAA", "interstitial_ads onOpen : " + activity.inAppAds.getAdType());
    }

    @Override
    public void onFailed(int type) {

        if (type == 1) {

            Logger.logWithTag("AAA", "interstitial_ads_exit onFail : " + activity.inAppAds.getAdType());
            activity.finishApp(false);
        }
        else {

            Logger.logWithTag("AAA", "interstitial_ads onFail : " + activity.inAppAds.getAdType());
            activity.inAppAds.loadAd();

        }

    }
}
