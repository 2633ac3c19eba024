/*
 * Wraps a call to the interstitial flow's requestAd so it can be posted to a handler and run
 * later.
 */
package com.bririlix.childrensongs;

class AdFlowRunnable implements Runnable {
    final InterstitialAds adFlow;

    AdFlowRunnable(InterstitialAds adFlow) {
        this.adFlow = adFlow;
    }

    @Override
    public void run() {
        this.adFlow.requestAd();
    }
}
