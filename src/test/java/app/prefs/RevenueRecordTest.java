package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RevenueRecordTest {

    // Every JSON key is a hidden string, so each record's JSON holds one entry: the last value
    // written, its revenue.
    @Test
    public void revenueRecordsSerialiseTheirRevenue() throws Exception {
        JSONObject lite = new AdRecordLite(0.42, "unit", "native", "net", "name", "pid", "tp").toJson();
        JSONObject max = new AdRevenueRecord(1.5, "unit", "BANNER", "net", "name", "pid", "max").toJson();

        assertEquals(0.42, lite.getDouble(""), 0);
        assertEquals(1, lite.length());
        assertEquals(1.5, max.getDouble(""), 0);
        assertEquals("net", new AdValueInfo(null, "unit", "native", "net", "name", "pid").getNetworkName());
        assertNull(new ImpressionDataWrapper(null).getJsonRepresentation());
    }
}
