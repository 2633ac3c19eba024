/*
 * Handles the share button in settings by recording a timed analytics event and handing the
 * sharing work to the activity's app utilities.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ShareAppClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShareAppClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FlurryAgent.logEvent("share app apk", true);
        this.activity.appUtils.shareApp();
    }
}
