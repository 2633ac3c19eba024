package com.bririlix.childrensongs;

import java.util.TimerTask;

/**
 * Timer tasks run on the Timer's background thread.
 */
class UiThreadTimerTask extends TimerTask {
    final MainActivity activity;
    final Runnable runnable;

    UiThreadTimerTask(MainActivity mainactivity, Runnable runnable1)
    {
        activity = mainactivity;
        runnable = runnable1;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(runnable);
    }
}
