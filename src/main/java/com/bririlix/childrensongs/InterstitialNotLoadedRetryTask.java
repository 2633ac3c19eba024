/*
 * Runnable posted three seconds after an interstitial load callback whose a() check failed; it
 * makes the listener's manager request another ad.
 */
package com.bririlix.childrensongs;

class InterstitialNotLoadedRetryTask implements Runnable {
    final GoogleInterstitialAdListener interstitialListener;

    InterstitialNotLoadedRetryTask(GoogleInterstitialAdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.adManager.requestAd();
    }
}
