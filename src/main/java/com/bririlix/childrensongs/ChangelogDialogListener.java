/*
 * A tap records an About:Feedback Flurry event, then passes the settings activity to AppHelper to
 * start a feedback email.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ChangelogDialogListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    ChangelogDialogListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        FlurryAgent.logEvent("About:Feedback", true);
        AppHelper.sendFeedbackEmail(activity);
    }
}
