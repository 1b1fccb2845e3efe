/*
 * Checks and requests the main activity's runtime permissions under request code 0. It calls the
 * activity's ensurePermission either at once, when every permission is already held, or later from
 * the result callback once each grant succeeds.
 */
package com.smart.cleaner.app.ui.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.smart.cleaner.StringResolver;

import permissions.dispatcher.PermissionUtils;

final class MainPermissionHelper {
  private static final String[] requiredPermissions = new String[] {
      StringResolver.decode("")
  };

  static void requestPermission(@NonNull SmartMainActivity target) {

    if (PermissionUtils.hasSelfPermissions(target, requiredPermissions)) {
      target.ensurePermission();
    } else {
      ActivityCompat.requestPermissions(target, requiredPermissions, 0);
    }
  }

  static void onPermissionResult(@NonNull SmartMainActivity target, int requestCode, int[] grantResults) {

    // Results carrying any other request code are ignored here.
    if (requestCode == 0) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.ensurePermission();
      }
    }
  }
}
