/*
 * Dismiss callback that triggers MainActivity's back-press handling only when its commentOptOut
 * flag is set.
 */
package com.bririlix.childrensongs;

class DismissBackListener implements cn.refactor.lib.colordialog.f.a_2 {

    final MainActivity activity;

    DismissBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.commentOptOut)
            activity.onBackPressed();
    }
}
