package com.bririlix.childrensongs;

class InterstitialRetryRunnable implements Runnable {
    final MagnetInterstitialListener adFlow;

    InterstitialRetryRunnable(MagnetInterstitialListener paramMagnetInterstitialListener){
        this.adFlow = paramMagnetInterstitialListener;
    }

    @Override
    public void run() {
        this.adFlow.adFlow.requestAd();
    }
}
