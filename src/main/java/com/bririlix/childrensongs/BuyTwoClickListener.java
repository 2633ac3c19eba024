/*
 * Logs the click and passes one fixed SKU to purchaseSku on the purchase activity; the sibling buy
 * listeners differ only in SKU and log text.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class BuyTwoClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyTwoClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "buy 2");
        pay.purchaseSku("hp_5866b2ea54c3e441131178");
    }
}
