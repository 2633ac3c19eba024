/*
 * Handles the settings screen's policy button by recording a timed analytics event and asking the
 * activity's app utilities to show the policy dialog in its no-close form.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ReadPolicyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ReadPolicyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FlurryAgent.logEvent("About:Read_Policy", true);
        this.activity.appUtils.createPolicyDialogNoClose();
    }
}
