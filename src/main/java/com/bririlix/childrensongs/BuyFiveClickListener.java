/*
 * Logs the click and starts a purchase of one fixed SKU through purchaseSku; the other
 * Buy*ClickListener classes differ only in SKU and log text.
 */
package com.bririlix.childrensongs;

import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class BuyFiveClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyFiveClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        Logger.logWithTag("AAA", "buy 5");
        pay.purchaseSku("hp_5866b322908c1965653589");
    }
}
