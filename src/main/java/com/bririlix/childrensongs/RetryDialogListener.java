/*
 * Dialog button handler that cancels the dialog and then calls AppHelper.requestPermissions for
 * the activity with the flags true and false.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    RetryDialogListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        dialog.cancel();

        AppHelper.requestPermissions(activity, true, false);
    }
}
