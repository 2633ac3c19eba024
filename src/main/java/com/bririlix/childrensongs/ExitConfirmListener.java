/*
 * Handles the exit confirmation dialog by finishing the payment activity with its result when the
 * positive button is pressed.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    ExitConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE has a case; negative or neutral clicks match nothing and do nothing
        // here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.finishWithResult();
        }
    }
}
