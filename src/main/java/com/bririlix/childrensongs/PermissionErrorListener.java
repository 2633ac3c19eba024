/*
 * Error callback for a Dexter permission request that ignores which DexterError occurred and shows
 * one fixed long toast through AppHelper, using the activity's application context.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

final class PermissionErrorListener implements PermissionRequestErrorListener {

  final Activity activity;

  PermissionErrorListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(DexterError error) {
    AppHelper.showToast(activity.getApplicationContext(), "Error occurred!", Toast.LENGTH_LONG);
  }
}
