/*
 * Deferred step for the interstitial retrier; running it calls requestAd on the retrier's owner.
 */
package com.bririlix.childrensongs;

class RetrierSecondRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierSecondRunnable(InterstitialAdsRetrier retrier) {
        this.retrier = retrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
