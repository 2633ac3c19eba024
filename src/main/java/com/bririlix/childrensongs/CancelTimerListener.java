package com.bririlix.childrensongs;

import android.content.DialogInterface;

class CancelTimerListener implements android.content.DialogInterface.OnCancelListener {
    final MainActivity activity;

    CancelTimerListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if (activity.lockTimer != null)
        {
            activity.lockTimer.cancel();
        }
    }
}
