package com.bririlix.childrensongs;

/**
 * Shows the update dialog once MainActivity is up, after an update notification was tapped or
 * the synced settings list a newer version.
 */
class ActivityStarter implements Runnable {

    final MainActivity activity;

    ActivityStarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.util.showUpdateDialog(activity);
    }
}
