/*
 * Click handler that cancels the dialog it was built with; cancelling, unlike a plain dismiss,
 * also fires any cancel listener set on that dialog.
 */
package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final Dialog dialog;
    final AppHelper helper;

    DialogDismissClickListener(AppHelper helper, Dialog dialog) {

        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.cancel();
    }

}
