/*
 * Deferred step for the interstitial retrier; when run it requests a new ad through the retrier's
 * owner.
 */
package com.bririlix.childrensongs;

class RetrierThirdRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierThirdRunnable(InterstitialAdsRetrier retrier) {
        this.retrier = retrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
