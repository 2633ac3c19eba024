/*
 * Holds a SettingActivity reference as an ActivityResultHandler.Listener and declares no methods
 * of its own.
 */
package com.bririlix.childrensongs;

import com.bririlix.childrensongs.activity.ActivityResultHandler;

class SettingActionCallbackA implements ActivityResultHandler.Listener {

    final SettingActivity activity;

    SettingActionCallbackA(SettingActivity settingActivity) {
        activity = settingActivity;
    }
}
