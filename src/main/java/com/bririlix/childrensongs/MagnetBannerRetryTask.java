/*
 * Runnable posted three seconds after a Magnet banner failure; it re-requests an ad from the
 * listener's AdManager with the AD_Magnet network.
 */
package com.bririlix.childrensongs;

class MagnetBannerRetryTask implements Runnable {
    final MagnetBannerAdListener bannerListener;

    MagnetBannerRetryTask(MagnetBannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        bannerListener.adHost.requestAd(SongConfig.AdNetwork.AD_Magnet);
    }
}
