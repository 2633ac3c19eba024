/*
 * Deferred step that reaches the ad host through the banner listener's adHost field and requests a
 * new ad from the Google AdMob network.
 */
package com.bririlix.childrensongs;

class GoogleAdMobFallbackRunnable implements Runnable {
    final GoogleBannerAdListener bannerListener;

    GoogleAdMobFallbackRunnable(GoogleBannerAdListener bannerListener){
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        this.bannerListener.adHost.requestAd(SongConfig.AdNetwork.AD_GoogleAdMob);
    }
}
