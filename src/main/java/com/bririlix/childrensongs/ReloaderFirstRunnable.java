package com.bririlix.childrensongs;

class ReloaderFirstRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderFirstRunnable(InterstitialAdsReloader paramInterstitialAdsReloader) {
        this.reloader = paramInterstitialAdsReloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
