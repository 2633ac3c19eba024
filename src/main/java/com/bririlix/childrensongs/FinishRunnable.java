/*
 * When run, finishes the given MainActivity, so closing it can be posted for later.
 */
package com.bririlix.childrensongs;

class FinishRunnable implements Runnable {

    final MainActivity activity;

    FinishRunnable(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.finish();
    }
}
