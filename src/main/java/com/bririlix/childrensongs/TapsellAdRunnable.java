/*
 * Runnable that makes the host's ad manager request a new ad from the TapSell network.
 */
package com.bririlix.childrensongs;

class TapsellAdRunnable implements Runnable {
    final BannerAdHost host;

    TapsellAdRunnable(BannerAdHost host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        host.adManager.requestAd(SongConfig.AdNetwork.AD_TapSell);
    }
}
