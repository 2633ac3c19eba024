package com.bririlix.childrensongs;

class ReloaderSecondRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderSecondRunnable(InterstitialAdsReloader paramInterstitialAdsReloader) {
        this.reloader = paramInterstitialAdsReloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
