package com.bririlix.childrensongs;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    CancelDialogListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // Cancel this dialog first, then open the app's settings page.
        dialog.cancel();

        AppHelper.openAppSettings(activity);
    }
}
