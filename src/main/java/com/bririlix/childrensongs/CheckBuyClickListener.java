/*
 * On click, logs and calls startPurchase with a null first argument and the flags false and true,
 * rather than buying a specific SKU.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class CheckBuyClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    CheckBuyClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "check buy");
        pay.startPurchase(null, false, true);
    }
}
