package com.bririlix.childrensongs;

class AdFlowRunnable implements Runnable {
    final InterstitialAds adFlow;

    AdFlowRunnable(InterstitialAds paramInterstitialAds) {
        this.adFlow = paramInterstitialAds;
    }

    @Override
    public void run() {
        this.adFlow.requestAd();
    }
}
