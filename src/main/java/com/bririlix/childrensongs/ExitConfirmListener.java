package com.bririlix.childrensongs;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    ExitConfirmListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case -1:
                this.activity.finishWithResult();
        }
    }
}
