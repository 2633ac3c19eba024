/*
 * A tap on the changelog entry records a Flurry event, then opens the message dialog with the
 * fixed title, the changelog text from string resources and the change-list icon.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ChangelogClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    ChangelogClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        FlurryAgent.logEvent("About:Change", true);
        activity.appUtils.createMessageDialog("\u0644\u06CC\u0633\u062A \u062A\u063A\u06CC\u06CC\u0631\u0627\u062A", activity.getString(R.string.change), R.drawable.change_list, true);
    }
}
