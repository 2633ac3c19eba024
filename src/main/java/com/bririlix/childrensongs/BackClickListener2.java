/*
 * Click handler that makes an on-screen button act like the system back key in the settings
 * activity.
 */
package com.bririlix.childrensongs;

import android.view.View;

class BackClickListener2 implements android.view.View.OnClickListener {
    final SettingActivity activity;

    BackClickListener2(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
