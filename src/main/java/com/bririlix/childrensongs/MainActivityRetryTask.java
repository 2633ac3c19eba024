/*
 * Retries a native ad load on MainActivity, counting attempts in adCounter: counts 1 to 4 call
 * loadNativeAd and count 5 stops, so at most four loads follow each reset.
 */
package com.bririlix.childrensongs;

class MainActivityRetryTask implements Runnable {

    final MainActivity activity;

    MainActivityRetryTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        activity.adCounter++;
        if (activity.adCounter < 5) {
            activity.loadNativeAd();
        }
    }
}
