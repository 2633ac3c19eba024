/*
 * Positive-button handler that stores an encrypted ShowSendComment flag, then calls
 * util.openAppPage(). If that returns true it records the current time in playStartTime, and if
 * false it clears commentPending and shows a long toast.
 */
package com.bririlix.childrensongs;

import android.widget.Toast;

import com.bririlix.childrensongs.common.ConfigUtils;

class RatingDialogListener implements cn.refactor.lib.colordialog.f.b_2 {

  final MainActivity activity;

  RatingDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(cn.refactor.lib.colordialog.f colorDialog) {
    activity.prefStore.putString(AesCipher.encrypt("ShowSendComment"), AesCipher.encrypt("1"));
    activity.commentPending = true;

    if(activity.util.openAppPage()) {
      activity.playStartTime = System.currentTimeMillis();
      activity.commentPending = true;
    } else {
      activity.commentPending = false;
      activity.util.showToastMessage("مارکت نصب نمی باشد.", Toast.LENGTH_LONG);
    }

    // Dismissed whether or not the page opened.
    colorDialog.dismiss();
  }

}
