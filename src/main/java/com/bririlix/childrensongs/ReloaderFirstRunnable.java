/*
 * Deferred step for the interstitial reloader; when run it asks the reloader's owner for a new ad.
 */
package com.bririlix.childrensongs;

class ReloaderFirstRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderFirstRunnable(InterstitialAdsReloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
