package battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import batterydata.BatteryInfoSample;

/**
 * The battery info charts' history: readings of each second, of each minute and of each hour,
 * each kept to its window, with their averages.
 */
public class BatteryHistoryTest {
    /**
     * Runs both before and after, so no test sees another's readings through the singleton.
     */
    @Before
    @After
    public void reset() {
        BatteryHistory.instance = null;
    }

    @Test
    public void readingsGoIntoTheSecondMinuteAndHourRecordsKeptToTheirWindows() {
        BatteryHistory history = BatteryHistory.getInstance();
        // Two minutes and ten seconds of readings: the current rises by 1 mA a second and the
        // temperature is 300 (30.0 degrees), then 310 from the second minute on.
        for (int i = 0; i < 130; i++) {
            // Reading i has current 100 + i: the first is 100 and the last 229.
            history.addSample(new BatteryInfoSample(4000, 100 + i, i < 60 ? 300 : 310));
        }

        // The last 61 seconds: readings 69..129.
        Float[] seconds = history.getRecordValues(0);
        assertEquals(61, seconds.length);
        assertEquals(169f, seconds[0], 0f);
        assertEquals(229f, seconds[60], 0f);
        // The average of 169..229 is 199; all of these readings fall after the 60th, so every
        // temperature is 310.
        assertEquals(199f, history.drainAverage, 0.001f);
        assertEquals(310f, history.drainTemperatureAverage, 0.001f);

        // One reading a minute: the 1st, 61st and 121st.
        Float[] minutes = history.getRecordValues(1);
        assertEquals(3, minutes.length);
        assertEquals(100f, minutes[0], 0f);
        assertEquals(160f, minutes[1], 0f);
        assertEquals(220f, minutes[2], 0f);
        // Currents 100, 160 and 220 average 160; their temperatures are 300, 310 and 310.
        assertEquals(160f, history.chargeAverage, 0.001f);
        assertEquals((300f + 310f + 310f) / 3, history.chargeTemperatureAverage, 0.001f);

        // One reading an hour: only the first so far.
        Float[] hours = history.getRecordValues(2);
        assertEquals(1, hours.length);
        assertEquals(100f, hours[0], 0f);
        assertEquals(300f, history.temperatureAverage, 0.001f);

        // Only records 0 to 2 exist; any other index gives null.
        assertNull(history.getRecordValues(3));
    }
}
