/*
 * Checks the three home-screen widget providers. Each provider gets one widget through the shadow
 * AppWidgetManager. Its rendered view is checked for content, and a click on one of its views must
 * start the splash activity. The started activity is read from the application's shadow.
 */
package com.smart.cleaner.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.view.View;
import android.widget.TextView;

import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;
import com.tool.fast.smart.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Before
    public void setUp() {
        // what SmartCleanerApp.onCreate does in the main process (skipped here, see SmartCleanerAppTest)
        CoolManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * createWidgets creates one widget for the provider with the given layout and returns its id.
     * getViewFor gives the view rendered from what the provider set for that id.
     */
    private View update(Class<? extends AppWidgetProvider> provider, int layout) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidgets(provider, layout, 1)[0];
        return widgets.getViewFor(id);
    }

    /**
     * The click fires what the provider bound to that view. No activity exists here, so the start
     * is read from the application's shadow.
     */
    private void assertClickOpensSplash(View view, int id) {
        view.findViewById(id).performClick();
        assertEquals(SmartSplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartCleanWidgetDrawsItsGaugesAndOpensTheSplash() {
        View view = update(SmartCleanWidget.class, R.layout.gm);
        // A non-null drawable only shows that an image was set on jw; its pixels are not checked.
        assertNotNull(((android.widget.ImageView) view.findViewById(R.id.jw)).getDrawable());
        assertClickOpensSplash(view, R.id.jw);
    }

    @Test
    public void storageWidgetShowsTheStorageAndOpensTheSplash() {
        View view = update(StorageUseWidget.class, R.layout.h4);
        // The exact text the provider wrote under this test environment.
        assertEquals("hz", ((TextView) view.findViewById(R.id.dw)).getText().toString());
        assertClickOpensSplash(view, R.id.dw);
    }

    @Test
    public void batteryWidgetShowsTheLevelAndOpensTheSplash() {
        View view = update(BatteryUseWidget.class, R.layout.h2);
        assertEquals("0", ((TextView) view.findViewById(R.id.ya)).getText().toString());
        // The text is read from ya but the click goes to e3, so they need not be the same view.
        assertClickOpensSplash(view, R.id.e3);
    }
}
