/*
 * Click handler that opens the about dialog through the settings activity's appUtils helper.
 */
package com.bririlix.childrensongs;

import android.view.View;

class SettingActionListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SettingActionListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.appUtils.showAboutDialog();
    }
}
