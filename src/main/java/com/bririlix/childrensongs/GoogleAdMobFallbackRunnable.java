package com.bririlix.childrensongs;

class GoogleAdMobFallbackRunnable implements Runnable {
    final GoogleBannerAdListener loader;

    GoogleAdMobFallbackRunnable(GoogleBannerAdListener paramGoogleBannerAdListener){
        this.loader = paramGoogleBannerAdListener;
    }

    @Override
    public void run() {
        this.loader.adHost.requestAd(SongConfig.AdNetwork.AD_GoogleAdMob);
    }
}
