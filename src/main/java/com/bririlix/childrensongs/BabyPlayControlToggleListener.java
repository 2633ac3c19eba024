/*
 * Flips the stored ShowBabyPlayControlBox flag between "1" and "0" on each click and mirrors it on
 * the check box, then plays a sound and shows a fixed toast message.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class BabyPlayControlToggleListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    final CheckBox checkBox;

    BabyPlayControlToggleListener(SettingActivity settingActivity, CheckBox checkBox) {

        this.settingActivity = settingActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {

        // Only an exact decrypted "1" counts as on, so a missing entry (default "0") or any other
        // stored value leads to the else branch, which stores "1" and checks the box.
        if (AesCipher.decrypt(settingActivity.settingsStore.getString(AesCipher.encrypt("ShowBabyPlayControlBox"), AesCipher.encrypt("0"))).equals("1")) {
            checkBox.setChecked(false);
            settingActivity.settingsStore.putString(AesCipher.encrypt("ShowBabyPlayControlBox"), AesCipher.encrypt("0"));
        } else {
            checkBox.setChecked(true);
            settingActivity.settingsStore.putString(AesCipher.encrypt("ShowBabyPlayControlBox"), AesCipher.encrypt("1"));
        }

        settingActivity.appUtils.playSound(1, 1);


        AppHelper.showToast(settingActivity.getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT);
    }
}
