/*
 * Runnable that dismisses the activity's progress dialog only if it is showing, then nulls the
 * field; a dialog that is not showing is left in place.
 */
package com.bririlix.childrensongs;

import android.app.ProgressDialog;

class DismissProgressTask implements Runnable {

    final BuyActivityHamrahPay activity;

    DismissProgressTask(BuyActivityHamrahPay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
