/*
 * Toggles the encrypted UserShowAds setting between "1" and "0" on each click, sets the checkbox
 * to match the new value, plays a click sound, and shows a short notice that the setting was
 * saved.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class ShowAdsToggleListener implements View.OnClickListener {
    final CheckBox checkBox;
    final SettingActivity activity;

    ShowAdsToggleListener(SettingActivity activity, CheckBox checkBox){
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // When nothing is stored, the default is the encrypted "1", so ads count as on until the
        // user changes the setting.
        String storedValue = this.activity.settingsStore.getString(
                AesCipher.encrypt("UserShowAds"), AesCipher.encrypt("1"));
        String showAds = AesCipher.decrypt(storedValue);
        // Only the value "1" counts as on, so a first click with the default switches ads off and
        // stores "0".
        if (showAds.equals("1")) {
            this.checkBox.setChecked(false);
            this.activity.settingsStore.putString(AesCipher.encrypt("UserShowAds"), AesCipher.encrypt("0"));
        }
        else{
            this.checkBox.setChecked(true);
            this.activity.settingsStore.putString(AesCipher.encrypt("UserShowAds"), AesCipher.encrypt("1"));
        }
        this.activity.appUtils.playSound(1, 1);
        AppHelper.showToast(this.activity.getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT);
    }
}
