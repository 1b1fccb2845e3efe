/*
 * Checks that launching the application, which Robolectric makes a SmartCleanerApp, asks for
 * DService to be started, and that this service shows a foreground notification once it is created
 * and given a start command.
 */
package com.smart.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.smart.cleaner.app.service.DService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartCleanerAppTest {

    @Test
    public void startUpStartsTheResidentServiceInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartCleanerApp);
        // the main-process part of onCreate is skipped: its process lookup asks for a hidden service name
        assertFalse(((SmartCleanerApp) app).isMainProcess());

        // getNextStartedService takes the first recorded service start, and the application's
        // onCreate has run before the test body.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        DService service = Robolectric.buildService(DService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }
}
