/*
 * When a dialog is cancelled, stops the activity's lock countdown so it neither ticks nor runs its
 * finish step again; a null timer is skipped.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;

class CancelTimerListener implements android.content.DialogInterface.OnCancelListener {
    final MainActivity activity;

    CancelTimerListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (activity.lockTimer != null)
        {
            activity.lockTimer.cancel();
        }
    }
}
