/*
 * Runnable posted three seconds after a Magnet native banner failure; it asks the listener's
 * AdManager for another ad on the AD_MagnetNativeBanner network.
 */
package com.bririlix.childrensongs;

class MagnetNativeRetryTask implements Runnable {
    final MagnetNativeAdListener nativeAdListener;

    MagnetNativeRetryTask(MagnetNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    @Override
    public void run() {
        nativeAdListener.adHost.requestAd(SongConfig.AdNetwork.AD_MagnetNativeBanner);
    }
}
