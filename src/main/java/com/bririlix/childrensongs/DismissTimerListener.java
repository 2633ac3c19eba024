/*
 * Stops the activity's lock countdown whenever a dialog is dismissed by any route, including
 * cancel, so the timer cannot fire afterwards; a null timer is skipped.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;

class DismissTimerListener implements android.content.DialogInterface.OnDismissListener {
    final MainActivity activity;

    DismissTimerListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (activity.lockTimer != null)
        {
            activity.lockTimer.cancel();
        }
    }
}
