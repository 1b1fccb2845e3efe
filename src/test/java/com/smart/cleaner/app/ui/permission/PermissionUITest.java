/*
 * Checks PermissionUI.requestPermissions, which reports granted, denied and a third list to a
 * callback. When a permission is missing, it starts the PermissionUI activity. The test builds
 * that activity from the started intent and answers its last permission request, then expects the
 * callback to get both lists and the activity to finish. When the one permission asked for is
 * already held, the callback is expected to run at once, with no screen started.
 */
package com.smart.cleaner.app.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUITest {

    @Test
    public void reportsTheGrantedAndTheDeniedPermissionToItsCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // The callback adds granted and then denied, so index 0 holds the granted list and index 1
        // the denied one.
        List<List<String>> reported = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUI.requestPermissions(caller,
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS),
                (granted, denied, failed) -> {
                    reported.add(granted);
                    reported.add(denied);
                });

        Intent started = shadowOf(caller).getNextStartedActivity();
        PermissionUI activity = Robolectric.buildActivity(PermissionUI.class, started).setup().get();
        ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        // CAMERA is also granted on the shadow application, so any check of what is held agrees
        // with the GRANTED result passed next.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The results pair by position with the requested permissions: CAMERA granted,
        // READ_CONTACTS denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), reported.get(0));
        assertEquals(Collections.singletonList(Manifest.permission.READ_CONTACTS), reported.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsPermissionsHeldAlreadyAsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<List<String>> reported = new ArrayList<>();
        // The application, not an activity, is the caller here; reported is read right after the
        // call, so the callback has to run before requestPermissions returns.
        PermissionUI.requestPermissions(app, Collections.singletonList(Manifest.permission.CAMERA),
                (granted, denied, failed) -> reported.add(granted));

        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), reported.get(0));
    }
}
