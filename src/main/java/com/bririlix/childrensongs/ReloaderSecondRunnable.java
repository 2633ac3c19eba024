/*
 * Deferred step for the interstitial reloader; running it calls requestAd on the reloader's owner.
 */
package com.bririlix.childrensongs;

class ReloaderSecondRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderSecondRunnable(InterstitialAdsReloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
