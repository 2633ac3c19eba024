package com.bririlix.childrensongs;

class RetrierFirstRunnable implements Runnable {
    final InterstitialAdsRetrier retrier;

    RetrierFirstRunnable(InterstitialAdsRetrier paramInterstitialAdsRetrier){
        this.retrier = paramInterstitialAdsRetrier;
    }

    @Override
    public void run() {
        this.retrier.owner.requestAd();
    }
}
