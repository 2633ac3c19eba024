/*
 * Click handler that sends a tap to the purchase screen's onBackPressed, which finishes that
 * screen.
 */
package com.bririlix.childrensongs;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final BuyActivityHamrahPay activity;

  BackClickListener(BuyActivityHamrahPay activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
