/*
 * Runnable posted three seconds after a Google interstitial load failure; running it asks the
 * listener's InterstitialAds manager for a new ad.
 */
package com.bririlix.childrensongs;

class InterstitialFailedRetryTask implements Runnable {
    final GoogleInterstitialAdListener interstitialListener;

    InterstitialFailedRetryTask(GoogleInterstitialAdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.adManager.requestAd();
    }
}
