/*
 * Retry step posted after a failed interstitial load; when run it calls requestAd again on the
 * flow that the listener belongs to.
 */
package com.bririlix.childrensongs;

class InterstitialRetryRunnable implements Runnable {
    final MagnetInterstitialListener listener;

    InterstitialRetryRunnable(MagnetInterstitialListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adFlow.requestAd();
    }
}
