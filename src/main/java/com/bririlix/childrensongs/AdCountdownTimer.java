package com.bririlix.childrensongs;

import com.bririlix.childrensongs.slideshow.IntervalTimer;

class AdCountdownTimer extends IntervalTimer {
    final SongConfig.AdNetwork network;
    final AdManager adManager;

    AdCountdownTimer(AdManager paramAdManager, long paramLong1, long paramLong2, SongConfig.AdNetwork paramAdNetwork) {
        super(paramLong1, paramLong2);
        this.adManager = paramAdManager;
        this.network = paramAdNetwork;
    }

    @Override
    public void onFinish() {
        AdManager localAdManager = this.adManager;
        SongConfig.AdNetwork localAdApi = this.network;
        localAdManager.showAds(localAdApi);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
