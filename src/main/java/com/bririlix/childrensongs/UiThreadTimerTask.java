/*
 * Timer tasks run on a background thread, so this task forwards its runnable to the activity's UI
 * thread, where views may be changed.
 */
package com.bririlix.childrensongs;

import java.util.TimerTask;

class UiThreadTimerTask extends TimerTask {
    final MainActivity activity;
    final Runnable runnable;

    UiThreadTimerTask(MainActivity activity, Runnable runnable)
    {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(runnable);
    }
}
