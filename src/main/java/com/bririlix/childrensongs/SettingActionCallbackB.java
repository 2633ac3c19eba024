/*
 * Holds a SettingActivity reference as an ActivityResultHandler.Handler2 and declares no methods
 * of its own.
 */
package com.bririlix.childrensongs;

import com.bririlix.childrensongs.activity.ActivityResultHandler;

class SettingActionCallbackB implements ActivityResultHandler.Handler2 {

    final SettingActivity activity;

    SettingActionCallbackB(SettingActivity settingActivity) {
        activity = settingActivity;
    }
}
