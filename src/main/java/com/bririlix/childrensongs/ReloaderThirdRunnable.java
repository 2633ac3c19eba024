package com.bririlix.childrensongs;

class ReloaderThirdRunnable implements Runnable {
    final InterstitialAdsReloader reloader;

    ReloaderThirdRunnable(InterstitialAdsReloader paramInterstitialAdsReloader) {
        this.reloader = paramInterstitialAdsReloader;
    }

    @Override
    public void run() {
        this.reloader.owner.requestAd();
    }
}
