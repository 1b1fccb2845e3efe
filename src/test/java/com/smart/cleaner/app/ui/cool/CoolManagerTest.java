/*
 * Checks that the cooling manager reads the battery temperature from the sticky
 * ACTION_BATTERY_CHANGED broadcast and turns it into a cooling score, after being initialised with
 * the application context.
 */
package com.smart.cleaner.app.ui.cool;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoolManagerTest {

    @Test
    public void temperatureAndCoolingScoreComeFromTheBatteryBroadcast() {
        Application context = RuntimeEnvironment.getApplication();
        CoolManager.getInstance().init(context);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 415 must come back as 41.5, with
        // a cooling score of 34.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));

        assertEquals(41.5f, CoolManager.getInstance().getTemperature(), 0.001f);
        assertEquals(34f, CoolManager.getInstance().getCoolingScore(), 0.001f);
    }
}
