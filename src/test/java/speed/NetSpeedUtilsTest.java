package speed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.pair.StringPair;

import fancy.lib.networkspeed.ui.view.GaugeView;

/**
 * How the speed test shows a speed: the value and unit on screen, the range reported with the
 * result, and the gauge angle.
 */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedUtilsTest {

    private static String text(long bytesPerSecond) {
        StringPair pair = NetSpeedUtils.formatBytesPerSecond(bytesPerSecond);
        return pair.first + " " + pair.second;
    }

    @Test
    public void speedsAreShownWithThe1024BasedUnit() {
        assertEquals("0 bps", text(0));
        assertEquals("500 bps", text(500));
        // 2048 / 1024 = 2.00, with two decimals. Values under 1024 are shown whole, as in 500 bps.
        assertEquals("2.00 Kbps", text(2048));
        assertEquals("3.00 Mbps", text(3L * 1024 * 1024));
    }

    @Test
    public void reportedRangeUsesTheStepOfItsBand() {
        assertEquals("300-400KBps", NetSpeedUtils.formatSpeedRange(300L * 1024));
        assertEquals("5-6MBps", NetSpeedUtils.formatSpeedRange(5L * 1024 * 1024));
        // 15 MB/s falls in a band that steps by 10, so it is shown as 10-20.
        assertEquals("10-20MBps", NetSpeedUtils.formatSpeedRange(15L * 1024 * 1024));
        assertEquals("150-200MBps", NetSpeedUtils.formatSpeedRange(150L * 1024 * 1024));
        assertEquals("0-100KBps", NetSpeedUtils.formatSpeedRange(0));
    }

    @Test
    public void gaugeAngleGrowsStepByStepAndStopsAtFullScale() {
        GaugeView gauge = new GaugeView(RuntimeEnvironment.getApplication(), null);
        // The 270 degrees of the gauge are split into 7 equal steps between marks.
        float step = 270.0f / 7;
        assertEquals(0.0f, gauge.speedToDegree(0), 0.001f);
        assertEquals(step, gauge.speedToDegree(0.5f), 0.001f);
        // Halfway between the 5 and 10 MB/s marks.
        assertEquals(step * 3.5f, gauge.speedToDegree(7.5f), 0.001f);
        assertEquals(270.0f, gauge.speedToDegree(100), 0.001f);
        assertEquals(270.0f, gauge.speedToDegree(250), 0.001f);
    }
}
