/*
 * Callback for the cn.refactor.lib.colordialog dialog: when a is invoked, it opens the market page
 * through AppHelper.openMarket and then dismisses the dialog it was given.
 */
package com.bririlix.childrensongs;

import android.app.Activity;

import cn.refactor.lib.colordialog.f;

class ColorDialogListener implements f.c {

    final Activity activity;
    final AppHelper helper;

    ColorDialogListener(AppHelper helper, Activity activity) {

        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void a(f dialog) {

        AppHelper.openMarket(activity.getApplicationContext(), false);
        dialog.dismiss();
    }
}
