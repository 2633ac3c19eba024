/*
 * When run, sets the activity's exitPending flag back to false and does nothing else.
 */
package com.bririlix.childrensongs;

class ClearFlagRunnable implements Runnable {

    final MainActivity activity;

    ClearFlagRunnable(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.exitPending = false;
    }
}
