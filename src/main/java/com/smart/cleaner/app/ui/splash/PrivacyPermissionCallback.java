/*
 * Handles the result of a permission request made from the privacy-confirm fragment. The next
 * screen depends only on which activity hosts that fragment; the denied and don't-ask-again lists
 * and the autoReturn flag are never read.
 */
package com.smart.cleaner.app.ui.splash;

import android.content.Intent;
import android.view.View;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.main.SmartMainActivity;
import com.smart.cleaner.app.ui.permission.PermissionUI;

import java.util.List;

class PrivacyPermissionCallback implements PermissionUI.PermissionCallback {
    final PrivacyConfirmFragment fragment;

    PrivacyPermissionCallback(PrivacyConfirmFragment privacyConfirmFragment) {
        fragment = privacyConfirmFragment;
    }

    @Override
    public void onPermissionResult(List<String> deniedPermissions, List<String> dontAskAgainPermissions, boolean autoReturn) {
        // Under the splash activity the fragment stays on screen, and its privacy layout is
        // swapped for a progress bar.
        if ((fragment.getActivity() instanceof SmartSplashActivity)) {
            fragment.mProgressBar.setVisibility(View.VISIBLE);
            fragment.privacyLayout.setVisibility(View.GONE);
        } else {
            // Under any other host the main activity is started and the host is finished, so back
            // does not lead here.
            Intent activityIntent = new Intent(fragment.getActivity(), SmartMainActivity.class);
            activityIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
            fragment.startActivity(activityIntent);
            fragment.getActivity().finish();
        }
    }
}
