package com.bririlix.childrensongs;

import android.content.Intent;
import android.view.View;

/**
 * Opens the purchase screen; starting it from the activity keeps it in the current task.
 */
class BuyClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    BuyClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                settingActivity.getApplicationContext(),
                BuyActivityHamrahPay.class);
        settingActivity.startActivity(intent);
    }
}
