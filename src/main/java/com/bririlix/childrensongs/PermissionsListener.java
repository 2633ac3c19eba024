/*
 * Dexter callback for several permissions at once. It continues the request whenever a rationale
 * would be shown. Once results arrive, it sends device info if phone-state access is held and
 * opens the settings dialog if any permission was permanently denied.
 */
package com.bririlix.childrensongs;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bririlix.childrensongs.common.DeviceInfo;

import java.util.List;

final class PermissionsListener implements MultiplePermissionsListener {

  final Activity activity;

  PermissionsListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
    // Continuing straight away skips any custom rationale, so the system prompt appears directly.
    token.continuePermissionRequest();
  }

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // Checked through the App instance rather than the report, so it reflects the current grant
    // whatever this request covered.
    if(AppHelper.hasPhoneStatePermission(App.getInstance())) {
      DeviceInfo.sendDeviceInfo();
    }
    report.areAllPermissionsGranted();
    if (report.isAnyPermissionPermanentlyDenied()) {
      AppHelper.showSettingsDialog(activity);
    }
  }
}
