/*
 * Runnable posted three seconds after a Google rewarded video load failure; it has the listener's
 * manager request a new ad.
 */
package com.bririlix.childrensongs;

class VideoFailedRetryTask implements Runnable {
    final GoogleVideoAdListener videoListener;

    VideoFailedRetryTask(GoogleVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void run() {
        videoListener.adManager.requestAd();
    }
}
