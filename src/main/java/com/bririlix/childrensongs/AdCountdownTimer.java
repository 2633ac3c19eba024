/*
 * Counts down a fixed span and, when it ends, asks the ad manager to show ads from the network
 * chosen at construction; intermediate ticks do nothing.
 */
package com.bririlix.childrensongs;

import com.bririlix.childrensongs.slideshow.IntervalTimer;

class AdCountdownTimer extends IntervalTimer {
    final SongConfig.AdNetwork network;
    final AdManager adManager;

    AdCountdownTimer(AdManager adManager, long millisInFuture, long countDownInterval, SongConfig.AdNetwork network) {
        super(millisInFuture, countDownInterval);
        this.adManager = adManager;
        this.network = network;
    }

    @Override
    public void onFinish() {
        // The network is fixed per timer, so showing ads from another network needs another timer.
        this.adManager.showAds(this.network);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
