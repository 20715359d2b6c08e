package fancy.lib.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import app.home.HomeFragment;
import app.remoteconfig.RemoteConfig;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The way into a scan: the main screen's "Antivirus" opens PrepareScanVirus, which sends a first-time user to
 * the agreement, then prepares (all-files access), then the engine-ready screen, whose scan choice
 * starts AntivirusMain.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusPrepareFlowTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Singletons are reset so they bind to this test's application, not a previous one.
        AntivirusTestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        // The flag is removed because RemoteConfig is a singleton and it would otherwise carry
        // over into other tests.
        RemoteConfig.getInstance().values.remove("app_NeedAntivirusAgreement");
        AntivirusTestSupport.resetSingletons();
    }

    /**
     * Each call consumes the next started intent. The test fails if nothing was started or the
     * next one targets another activity, so the order of calls must follow the flow.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void agreementThenPrepareThenEngineReadyStartsNormalScan() throws Exception {
        // The main screen's Home grid: "Antivirus".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This lets the main screen's start-up posts run. Anything they start is then cleared so
        // next(main, ...) sees only what the Antivirus click starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(main).clearNextStartedActivities();
        // The started app loaded its remote config; this one asks for the antivirus agreement.
        RemoteConfig.getInstance().values.put("app_NeedAntivirusAgreement", "true");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.featuresGridView.featureViews.get("antivirus").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PrepareScanVirusActivity prepare = Robolectric.buildActivity(PrepareScanVirusActivity.class,
                next(main, PrepareScanVirusActivity.class)).setup().get();
        Intent toAgreement = next(prepare, AntivirusAgreementActivity.class);
        // PrepareScanVirus forwards a first-time user and closes itself rather than staying under
        // the agreement.
        assertTrue(prepare.isFinishing());

        AntivirusAgreementActivity agreement = Robolectric.buildActivity(AntivirusAgreementActivity.class, toAgreement).setup().get();
        // Unticking the acknowledgement disables "Continue"; ticking it again enables it.
        agreement.checkBox.performClick();
        assertFalse(agreement.continueButton.isEnabled());
        agreement.checkBox.performClick();
        assertTrue(agreement.continueButton.isEnabled());
        agreement.continueButton.performClick();
        // The agreement is kept in the "antivirus" preferences, and the second PrepareScanVirus
        // start depends on it being there.
        assertTrue(context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getBoolean("antivirus_agreement_agreed", false));
        Intent toPrepare = next(agreement, PrepareScanVirusActivity.class);

        // Agreed now: the screen asks for all-files access; the user grants it in the settings.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED means all-files access is not granted, which makes the screen ask for it as
        // soon as it starts.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        prepare = Robolectric.buildActivity(PrepareScanVirusActivity.class, toPrepare).setup().get();
        // Only the fact that something was started is checked, not which settings screen.
        Intent settings = shadowOf(prepare).getNextStartedActivity();
        assertNotNull(settings);
        // Access is granted before the result is delivered, so the check on return sees it
        // allowed.
        shadowOf(appOps).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(prepare).receiveResult(settings, Activity.RESULT_OK, null);
        // The preparing animation runs 8 s; no interstitial fills, so the engine-ready screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Intent toReady = next(prepare, AntivirusEngineReadyActivity.class);

        AntivirusEngineReadyActivity ready = Robolectric.buildActivity(AntivirusEngineReadyActivity.class, toReady).setup().get();
        // The display version is stored by the time the engine-ready screen opens, and its text
        // must show that number.
        long version = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).getLong("pattern_display_version", 0);
        assertTrue(version > 0);
        assertTrue(((TextView) ready.findViewById(R.id.tv_subscription)).getText().toString().contains(String.valueOf(version)));

        ready.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The normal scan is the dialog's negative button; the positive one is the other scan
        // choice.
        assertEquals(context.getString(R.string.normal_scan), choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toScan = next(ready, AntivirusMainActivity.class);
        // The default is true, so a missing extra fails the check instead of passing as a normal
        // scan.
        assertFalse(toScan.getBooleanExtra("deep_scan", true));
    }
}
