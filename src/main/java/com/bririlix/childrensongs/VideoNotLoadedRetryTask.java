/*
 * Runnable posted three seconds after a video load callback whose M() check failed; it makes the
 * listener's manager request another ad.
 */
package com.bririlix.childrensongs;

class VideoNotLoadedRetryTask implements Runnable {
    final GoogleVideoAdListener videoListener;

    VideoNotLoadedRetryTask(GoogleVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void run() {
        videoListener.adManager.requestAd();
    }
}
