/*
 * Requests runtime permissions through a short-lived activity. The static requestPermissions
 * removes permissions that are already granted. If nothing is left, it reports through the static
 * callback at once; otherwise it starts this activity with the missing ones in an extra. onCreate
 * asks the system for them. onRequestPermissionsResult re-checks each one, splits them into
 * granted and denied lists, reports both and finishes. A single static callback serves every
 * request, so a newer listener replaces the older one.
 */
package com.smart.cleaner.app.ui.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.smart.cleaner.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class PermissionUI extends FragmentActivity {

  public static final String EXTRA_PERMISSIONS = StringResolver.decode("");

  private static final int REQUESTCODE = 291;
  public static final String EXTRA_REQTYPE = StringResolver.decode("");
  /**
   * Static, so it outlives each activity instance and stays set until replaced.
   */
  private static PermissionCallback sOnPermissionListener;

  private List<String> mPermissionList = null;

  private static final String TAG = StringResolver.decode("");


  /**
   * Shorthand that always reports isFailedRequest as false.
   */
  private void finishActivity(List<String> grantedPermissions, List<String> deniedPermission) {
    finishActivity(grantedPermissions, deniedPermission, false);
  }

  public static PermissionCallback getPermissionListener() {
    return sOnPermissionListener;
  }

  public static boolean permissionGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  public static void requestPermissions(Context context, List<String> permissions) {
    requestPermissions(context, permissions, null);
  }

  public static void setOnPermissionListener(PermissionCallback onPermissionListener) {
    sOnPermissionListener = onPermissionListener;
  }

  @Override
  public void finish() {
    super.finish();
    // Passing 0 for both animations turns off the exit transition.
    overridePendingTransition(0, 0);
  }

  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent extra = getIntent();
    if (extra != null) {
      mPermissionList = (List<String>) extra.getStringArrayListExtra(EXTRA_PERMISSIONS);
    }
    // A missing or empty extra ends the activity at once and reports null for both lists.
    if (mPermissionList == null || mPermissionList.isEmpty()) {
      finishActivity(null, null, false);
      return;
    }
    String[] permissions = new String[mPermissionList.size()];
    mPermissionList.toArray(permissions);
    boolean errorOccurred = false;

    // Any Exception or Error thrown by the request is caught; the activity then reports null lists
    // and finishes.
    try {
      ActivityCompat.requestPermissions(this, permissions, REQUESTCODE);
    } catch (Exception ignored) {
      errorOccurred = true;
    } catch (Error ignored) {
      errorOccurred = true;
    }
    if (errorOccurred) {
      finishActivity(null, null);
    }

    // Locks portrait through the override below, which logs and swallows any failure instead of
    // crashing.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    List<String> grantedPermissions = new ArrayList();
    List<String> deniedPermission = new ArrayList();
    if (requestCode == REQUESTCODE) {

      // On M and later, each permission's current state is read with checkSelfPermission instead
      // of grantResults; below M both lists stay empty.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        for (String permission : permissions) {
          if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permission);
          } else if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            deniedPermission.add(permission);
          }
        }
        finishActivity(grantedPermissions, deniedPermission);
        return;
      } else {
        finishActivity(grantedPermissions, deniedPermission);
        return;
      }
    }
    // A result with a different request code still finishes, with both lists empty.
    finishActivity(grantedPermissions, deniedPermission);
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    try {
      super.setRequestedOrientation(requestedOrientation);
    } catch (Exception ignored) {
      Log.e(TAG, StringResolver.decode("") + ignored);
    } catch (Error ignored) {
      Log.e(TAG, StringResolver.decode("") + ignored);
    }
  }

  /**
   * The flag fills the callback's third parameter; every shown call passes false.
   */
  private void finishActivity(List<String> grantedPermissions, List<String> deniedPermission,
      boolean isFailedRequest) {
    if (getPermissionListener() != null) {
      getPermissionListener().onPermissionResult(grantedPermissions, deniedPermission,
          isFailedRequest);
    }
    finish();
  }

  public static void requestPermissions(Context context, List<String> permissions,
      PermissionCallback listener) {


    // A null listener keeps the one set earlier.
    if (listener != null) {
      setOnPermissionListener(listener);
    }
    // With a null context or no permissions, the callback gets null for both lists.
    if (context == null || permissions == null || permissions.isEmpty()) {
      if (getPermissionListener() != null) {
        getPermissionListener().onPermissionResult(null, null, false);
      }
      return;
    }

    Intent requestPer = new Intent(context, PermissionUI.class);
    // setPackage limits the intent to this app's own package.
    requestPer.setPackage(context.getPackageName());


    // For a request of [A, B] where A is already granted, only [B] is sent to the activity.
    List<String> notGrantedPermissions = new ArrayList<>(permissions.size());
    for (String perm : permissions) {
      int result = ContextCompat
          .checkSelfPermission(context, perm);
      if (result != PackageManager.PERMISSION_GRANTED) {
        notGrantedPermissions.add(perm);
      }
    }


    // When all are granted, the caller's full list is reported as granted and the denied list is
    // null.
    if (notGrantedPermissions.isEmpty()) {
      if (getPermissionListener() != null) {
        getPermissionListener().onPermissionResult(permissions, null, false);
      }
      return;
    }
    try {
      // The cast holds because notGrantedPermissions was created as an ArrayList.
      requestPer.putStringArrayListExtra(EXTRA_PERMISSIONS,
          (ArrayList<String>) notGrantedPermissions);
      context.startActivity(requestPer);
    } catch (Exception e) {
      if (getPermissionListener() != null) {
        getPermissionListener().onPermissionResult(permissions, null, false);
      }
    }
  }


  /**
   * By its call sites, the first list holds granted permissions and the second holds denied ones;
   * either may be null.
   */
  public interface PermissionCallback {

    void onPermissionResult(List<String> paramList1, List<String> paramList2,
        boolean showRational);
  }
}
