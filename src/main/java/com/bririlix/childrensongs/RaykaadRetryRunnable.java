package com.bririlix.childrensongs;

class RaykaadRetryRunnable implements Runnable {
    final RaykaadInterstitialListener listener;

    RaykaadRetryRunnable(RaykaadInterstitialListener paramRaykaadInterstitialListener){
        this.listener = paramRaykaadInterstitialListener;
    }

    @Override
    public void run() {
        this.listener.adFlow.requestAd();
    }
}
