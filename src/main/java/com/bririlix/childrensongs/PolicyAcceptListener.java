/*
 * Accept handler for the policy dialog: it cancels the dialog, stores ShowPolicy as 1, and shows
 * the storage-permission dialog if that permission is still missing.
 */
package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class PolicyAcceptListener implements View.OnClickListener {

    final AppHelper owner;
    final Dialog dialog;

    PolicyAcceptListener(AppHelper owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        owner.configStore.putInt("ShowPolicy", 1);
        if (!AppHelper.hasStoragePermission(owner.context)) {
            AppHelper.showStoragePermissionDialog(owner.activity);
        }
    }
}
