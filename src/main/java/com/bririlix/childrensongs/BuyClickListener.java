/*
 * Click handler that acts on where it was built: from SettingActivity it opens
 * BuyActivityHamrahPay, and from BuyActivityHamrahPay it shows that activity's buy help dialog.
 */
package com.bririlix.childrensongs;

import android.content.Intent;
import android.view.View;

class BuyClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;
    /**
     * Each constructor sets one of pay and settingActivity and leaves the other null, and onClick
     * branches only on whether settingActivity is set.
     */
    final SettingActivity settingActivity;

    BuyClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
        this.settingActivity = null;
    }

    BuyClickListener(SettingActivity settingActivity) {
        this.pay = null;
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {

        if (settingActivity != null) {
            Intent intent = new Intent(
                    settingActivity.getApplicationContext(),
                    BuyActivityHamrahPay.class);
            settingActivity.startActivity(intent);
            return;
        }
        pay.helper.showBuyHelpDialog();
    }
}
