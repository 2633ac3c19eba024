/*
 * Each run requests a Tapsell standard banner again through the owning StdBannerAdHost's
 * adManager.
 */
package com.bririlix.childrensongs;

class StdBannerRetryTask3 implements Runnable {

    final StdBannerAdHost owner;

    StdBannerRetryTask3(StdBannerAdHost std_banner_ad) {
        this.owner = std_banner_ad;
    }

    public void run() {
        owner.adManager.requestAd(SongConfig.AdNetwork.AD_TapSellStdBanner);
    }
}
