package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ReadPolicyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ReadPolicyClickListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View paramView) {
        FlurryAgent.logEvent("About:Read_Policy", true);
        this.activity.appUtils.createPolicyDialogNoClose();
    }
}
