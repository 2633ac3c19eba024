/*
 * Click handler holding a single dialog; a tap cancels it rather than only dismissing it, so a
 * cancel listener on that dialog also runs.
 */
package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements android.view.View.OnClickListener {
    final Dialog dialog;
    final AppHelper owner;

    DialogDismissClickListener2(AppHelper owner, Dialog dialog)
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
