package com.ad.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AdManager;
import app.prefs.AdRecordLite;

@RunWith(RobolectricTestRunner.class)
public class TCUtilTest {

    // TCUtil is AdManager's listener: an impression's revenue record handed to it is kept as the
    // placement's current ad with its ecpm.
    @Test
    public void adManagersListenerKeepsTheImpressionsEcpm() {
        Application app = RuntimeEnvironment.getApplication();
        TCUtil.initAdReporting(app);

        AdManager.getInstance(app).getListener()
                .onAdImpDataLite(app, "unit-9", new AdRecordLite(0.3, "unit-9", "native", "net", "name", "pid", "tp"));

        assertEquals(0.3, TCUtil.INSTANCE.getCurrentAds().get("unit-9").getDoubleEcpm(), 0);
    }
}
