/*
 * Logs the click and asks the purchase activity to buy one fixed SKU through purchaseSku; the
 * sibling buy listeners differ only in SKU and log text.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class BuyOneClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyOneClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "buy 1");
        pay.purchaseSku("hp_5866b1c21c3af991756954");
    }
}
