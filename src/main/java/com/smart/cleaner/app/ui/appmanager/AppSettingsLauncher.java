/*
 * Opens a system settings screen for the given package. It uses an action intent with a Uri built
 * from the package name plus one boolean extra, started for a result tagged with requestCode.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.smart.cleaner.StringResolver;

public class AppSettingsLauncher {
   public static int requestCode = 1;

   public static void openAppSettings(Activity activity, String packageName) {
      Intent intent = new Intent(StringResolver.decode(""));
      intent.setData(Uri.parse(StringResolver.decode("") + packageName));
      intent.putExtra(StringResolver.decode(""), true);
      activity.startActivityForResult(intent, requestCode);
   }
}
