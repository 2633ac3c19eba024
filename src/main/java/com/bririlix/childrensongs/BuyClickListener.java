package com.bririlix.childrensongs;

import android.view.View;

class BuyClickListener implements View.OnClickListener {

    final BuyActivityHamrahPay pay;

    BuyClickListener(BuyActivityHamrahPay pay) {

        this.pay = pay;
    }

    @Override
    public void onClick(View v) {

        // Shows the purchase help dialog through the activity's helper object.
        pay.helper.showBuyHelpDialog();
    }
}
