/*
 * Holds a purchase result code and two string values so that showPurchaseResult on the purchase
 * activity can run later, on whatever thread or handler executes this Runnable.
 */
package com.bririlix.childrensongs;

class BuyPurchaseRunnable implements Runnable {

    final BuyActivityHamrahPay pay;
    final int resultCode;
    final String value1, value2;

    BuyPurchaseRunnable(BuyActivityHamrahPay pay, int resultCode, String value1, String value2) {

        this.pay = pay;
        this.resultCode = resultCode;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public void run() {

        pay.showPurchaseResult(resultCode, value1, value2);
    }
}
