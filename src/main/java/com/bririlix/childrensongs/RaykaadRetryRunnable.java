/*
 * Retry step posted after a failed interstitial load; when run it calls requestAd again on the
 * flow that the listener belongs to.
 */
package com.bririlix.childrensongs;

class RaykaadRetryRunnable implements Runnable {
    final RaykaadInterstitialListener listener;

    RaykaadRetryRunnable(RaykaadInterstitialListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adFlow.requestAd();
    }
}
