/*
 * Toggles the encrypted RepeatSound setting between "1" and "0" on each click, sets the checkbox
 * to match the new value, plays a click sound, and shows a short notice that the setting was
 * saved.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class RepeatSoundToggleListener implements View.OnClickListener {
    final CheckBox checkBox;
    final SettingActivity activity;

    RepeatSoundToggleListener(SettingActivity activity, CheckBox checkBox){
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Key and value are stored encrypted, so lookup uses the encrypted key, and when nothing
        // is stored the encrypted "0" is the default.
        String storedValue = this.activity.settingsStore.getString(
                AesCipher.encrypt("RepeatSound"), AesCipher.encrypt("0"));
        String repeatSound = AesCipher.decrypt(storedValue);
        // Any value other than "1", including the default "0", counts as off, so a first click
        // switches repeat on.
        if (repeatSound.equals("1")) {
            // The checkbox is set from the stored state rather than left to its own click toggle,
            // so the checkbox and the store stay in agreement.
            this.checkBox.setChecked(false);
            this.activity.settingsStore.putString(AesCipher.encrypt("RepeatSound"), AesCipher.encrypt("0"));
        }
        else{
            this.checkBox.setChecked(true);
            this.activity.settingsStore.putString(AesCipher.encrypt("RepeatSound"), AesCipher.encrypt("1"));
        }
        this.activity.appUtils.playSound(1, 1);
        AppHelper.showToast(this.activity.getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT);
    }
}
