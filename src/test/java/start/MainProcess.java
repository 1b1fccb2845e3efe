package start;

import android.app.Application;

import app.settings.AppSettings;

import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.utils.PrefsHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does in a test what SmartCleanerApp.onCreate does in the main process, which the app skips here: its
 * process check asks for a hidden service name (SmartCleanerApp.java:73). Singletons are renewed, as they
 * keep the first context they are given.
 */
public final class MainProcess {
    private MainProcess() {}

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        PrefsHelper.getInstance().init(app);
        AppSettings.getInstance().initialize(app);
        ReflectionHelpers.setStaticField(SmartCleanerApp.class, "appContext", app);
        return app;
    }
}
