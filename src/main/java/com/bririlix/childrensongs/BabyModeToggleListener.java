/*
 * Flips the stored baby-mode setting between "baby" and "user" on each click and keeps the check
 * box in step, then plays a sound and shows a fixed toast message.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class BabyModeToggleListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    final CheckBox checkBox;

    BabyModeToggleListener(SettingActivity settingActivity, CheckBox checkBox) {

        this.settingActivity = settingActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {

        // Both key and value are stored encrypted, so the key is encrypted before the lookup and
        // the value decrypted before comparing. A missing entry defaults to "baby", so the first
        // click stores "user" and unchecks the box.
        if (AesCipher.decrypt(settingActivity.settingsStore.getString(AesCipher.encrypt("BabyMode"), AesCipher.encrypt("baby"))).equals("baby")) {
            checkBox.setChecked(false);
            settingActivity.settingsStore.putString(AesCipher.encrypt("BabyMode"), AesCipher.encrypt("user"));
        } else {
            checkBox.setChecked(true);
            settingActivity.settingsStore.putString(AesCipher.encrypt("BabyMode"), AesCipher.encrypt("baby"));
        }

        settingActivity.appUtils.playSound(1, 1);


        AppHelper.showToast(settingActivity.getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT);
    }
}
