/*
 * Logs the click and hands one fixed SKU to purchaseSku on the purchase activity; it matches the
 * sibling buy listeners except for SKU and log text.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class BuyFourClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyFourClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "buy 4");
        pay.purchaseSku("hp_5866b3151c058167012388");
    }
}
