/*
 * Each run requests a Tapsell banner again through the owning BannerAdHost's adManager.
 */
package com.bririlix.childrensongs;

class TapSellRetryTask2 implements Runnable {

    final BannerAdHost owner;

    TapSellRetryTask2(BannerAdHost banner_ad) {
        this.owner = banner_ad;
    }

    public void run() {
        owner.adManager.requestAd(SongConfig.AdNetwork.AD_TapSell);
    }
}
