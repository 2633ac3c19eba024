/*
 * Click handler that cancels the given dialog and then finishes the activity held by its AppHelper
 * owner.
 */
package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class CancelAndFinishListener implements View.OnClickListener {

    final AppHelper owner;
    final Dialog dialog;

    CancelAndFinishListener(AppHelper owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        owner.activity.finish();
    }
}
