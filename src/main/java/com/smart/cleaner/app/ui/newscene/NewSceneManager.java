package com.smart.cleaner.app.ui.newscene;

import android.app.Activity;
import android.content.Intent;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;

/**
 * Handles a tap on a scene notification (NotificationCleanActivity). A tap on its clean action
 * starts the app on the scene, through the splash with the scene extra as the scene popups do; the
 * other taps already start the splash themselves. Every tap counts for the scene.
 */
public class NewSceneManager {

    private static final NewSceneManager INSTANCE = new NewSceneManager();

    public static NewSceneManager getInstance() {
        return INSTANCE;
    }

    public void handleNotificationClick(Activity activity, String scene, boolean autoClean) {
        if (autoClean) {
            Intent intent = new Intent(activity, SmartSplashActivity.class);
            intent.putExtra(StringResolver.decode(""), scene);
            activity.startActivity(intent);
        }
    }

    public void recordNotificationClick(String scene) {
        CleanNotificationHelper.getInstance().recordCleanCount(scene);
    }
}
