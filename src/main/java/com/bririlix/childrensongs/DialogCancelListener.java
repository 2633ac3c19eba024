/*
 * Positive-button handler of the permission explanation dialog; it closes the dialog, then asks
 * for the phone-state permission that purchases need.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

  final BuyActivityHamrahPay activity;

  DialogCancelListener(BuyActivityHamrahPay activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
    AppHelper.requestPhoneStatePermission(activity);
  }
}
