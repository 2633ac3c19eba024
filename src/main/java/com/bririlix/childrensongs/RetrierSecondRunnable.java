package com.bririlix.childrensongs;

class RetrierSecondRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierSecondRunnable(InterstitialAdsRetrier paramInterstitialAdsRetrier) {
        this.retrier = paramInterstitialAdsRetrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
