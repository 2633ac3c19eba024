/*
 * Deferred step for the interstitial retrier; when run it asks the retrier's owner for a new ad.
 */
package com.bririlix.childrensongs;

class RetrierFirstRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierFirstRunnable(InterstitialAdsRetrier retrier){
        this.retrier = retrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
