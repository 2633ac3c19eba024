package com.bririlix.childrensongs;

import android.content.DialogInterface;

class DismissTimerListener implements android.content.DialogInterface.OnDismissListener {
    final MainActivity activity;

    DismissTimerListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        if (activity.lockTimer != null)
        {
            activity.lockTimer.cancel();
        }
    }
}
