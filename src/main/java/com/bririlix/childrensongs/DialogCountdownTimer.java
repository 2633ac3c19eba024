/*
 * Countdown shown in the lock dialog. Each tick writes the whole seconds left into a text view; at
 * the end it shows 0 and cancels the activity's lock dialog if that dialog is still showing and
 * the activity is not finishing.
 */
package com.bririlix.childrensongs;

import android.os.CountDownTimer;
import android.widget.TextView;

class DialogCountdownTimer extends CountDownTimer {
    final MainActivity activity;
    final TextView timerText;

    DialogCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval, TextView timerText)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
    }

    @Override
    public void onFinish()
    {
        timerText.setText("0");
        if (activity.isFinishing())
        {
            return;
        }
        if (activity.lockDialog != null && activity.lockDialog.isShowing())
        {
            activity.lockDialog.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if (activity.lockDialog != null)
        {
            // Integer division truncates, so 4700 ms left shows as 4.
            timerText.setText("" + (int)(millisUntilFinished / 1000L));
        }
    }
}
