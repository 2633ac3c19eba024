/*
 * Deferred step for the interstitial reloader; when run it requests a new ad through the
 * reloader's owner.
 */
package com.bririlix.childrensongs;

class ReloaderThirdRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderThirdRunnable(InterstitialAdsReloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
