/*
 * Logs the click and starts a purchase of one fixed SKU through purchaseSku; it matches the
 * sibling buy listeners except for SKU and log text.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class BuyThreeClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyThreeClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "buy 3");
        pay.purchaseSku("hp_5866b2f9084bc117912730");
    }
}
