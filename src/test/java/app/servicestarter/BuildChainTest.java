package app.servicestarter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fancybattery.clean.security.phonemaster.R;

/** The build's chain: aapt's R and resource apk, loaded by Robolectric, and the app's own code on it. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void resourcesAndDensityComeFromTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The string comes from the app's own resources, so a wrong R or resource apk fails here.
        assertEquals("Fancy Battery", context.getString(R.string.app_name));
        // xhdpi is density 2.0, so 10 dp gives 20 px.
        assertEquals(20, DensityUtils.dpToPxWithContext(context, 10f));
    }
}
