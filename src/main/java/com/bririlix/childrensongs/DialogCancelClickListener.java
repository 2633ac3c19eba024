/*
 * Click handler bound to one dialog; a tap cancels it, which also fires any cancel and dismiss
 * listeners the dialog has.
 */
package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final AppHelper owner;

    DialogCancelClickListener(AppHelper owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
