package com.smart.cleaner;

import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import start.Start;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWorkManagerInitializerTest {

    @Test
    public void workManagerIsInitialisedWhenTheAppStarts() throws Exception {
        // Robolectric starts no provider: create the manifest's own, as Android does at start.
        Start.startProviders(RuntimeEnvironment.getApplication());
        // WorkManager.getInstance throws unless the manifest's provider has initialised it.
        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()));
    }
}
