package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ShareAppClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShareAppClickListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View paramView) {
        FlurryAgent.logEvent("share app apk", true);
        this.activity.appUtils.shareApp();
    }
}
