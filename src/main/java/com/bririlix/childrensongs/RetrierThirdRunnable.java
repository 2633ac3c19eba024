package com.bririlix.childrensongs;

class RetrierThirdRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierThirdRunnable(InterstitialAdsRetrier paramInterstitialAdsRetrier) {
        this.retrier = paramInterstitialAdsRetrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
