package com.bririlix.childrensongs;

import android.view.View;
import android.widget.Toast;

class MarketCommentClickListener implements View.OnClickListener {

    final SettingActivity activity;

    MarketCommentClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * lastOpenTime is recorded even when no market app is installed. pendingComment is true only
     * if the store page could be opened.
     */
    public void onClick(View v) {
        activity.lastOpenTime = System.currentTimeMillis();
        if (activity.appUtils.openAppPage()) {
            activity.pendingComment = true;
        } else {
            activity.pendingComment = false;
            activity.appUtils.showToastMessage("\u0645\u0627\u0631\u06a9\u062a \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.", Toast.LENGTH_LONG);
        }
    }
}
