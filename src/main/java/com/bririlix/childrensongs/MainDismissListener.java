/*
 * Dismisses the passed colorDialog, then sets both commentOptOut and exitPending on MainActivity
 * for that activity to act on later.
 */
package com.bririlix.childrensongs;

class MainDismissListener implements cn.refactor.lib.colordialog.f.c {

  final MainActivity activity;

  MainDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(cn.refactor.lib.colordialog.f colorDialog) {
    colorDialog.dismiss();
    activity.commentOptOut = true;
    activity.exitPending = true;
  }
}
