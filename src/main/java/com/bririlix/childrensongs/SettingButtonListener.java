/*
 * Click handler that asks AppHelper to open the developer's page, using the settings activity as
 * the context.
 */
package com.bririlix.childrensongs;

import android.view.View;

class SettingButtonListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SettingButtonListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        AppHelper.openDeveloperPage(activity);
    }
}
