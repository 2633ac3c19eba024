/*
 * Saves the grid column count picked in a radio group as the encrypted GridNumColumn setting, then
 * plays a click sound and shows a fixed toast message.
 */
package com.bririlix.childrensongs;

import android.widget.RadioGroup;
import android.widget.Toast;

class ColumnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    ColumnCheckedChangeListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps the three radio buttons to 2, 3 and 4 columns. For example, checking column_button2
        // stores the encrypted value of "3" under the encrypted key.
        switch (checkedId) {

            case R.id.column_button1:
                settingActivity.settingsStore.putString(AesCipher.encrypt("GridNumColumn"), AesCipher.encrypt("2"));
                break;
            case R.id.column_button2:
                settingActivity.settingsStore.putString(AesCipher.encrypt("GridNumColumn"), AesCipher.encrypt("3"));
                break;
            case R.id.column_button3:
                settingActivity.settingsStore.putString(AesCipher.encrypt("GridNumColumn"), AesCipher.encrypt("4"));
                break;
            // Any other id, including -1 when the group's check is cleared, falls back to 2
            // columns, the same value as the first button.
            default:
                settingActivity.settingsStore.putString(AesCipher.encrypt("GridNumColumn"), AesCipher.encrypt("2"));

        }

        settingActivity.appUtils.playSound(1, 1);

        AppHelper.showToast(settingActivity.getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT);
    }
}
