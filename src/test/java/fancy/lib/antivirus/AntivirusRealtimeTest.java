package fancy.lib.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import antivirus.AntivirusReportManager;
import fancy.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.common.avengine.model.ScanResult;
import fancybattery.clean.security.phonemaster.R;
import scanmodel.IgnoredAppItem;

/**
 * Realtime protection: the settings toggle is stored; the detection alert shows the risky app and
 * its "Disable" menu turns protection off only once the confirm dialog's "Disable" is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusRealtimeTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AntivirusTestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        AntivirusTestSupport.resetSingletons();
    }

    private boolean realtimeOn() {
        // The default is true: with nothing stored, protection counts as on, which matches the
        // toggle starting on.
        return context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getBoolean("is_realtime_monitor_enabled", true);
    }

    /**
     * This is a depth-first search that returns the first toggle found, or null if there is none.
     * A new toggle placed earlier in the list would be picked instead.
     */
    private static ThinkToggleListItem findToggle(View view) {
        if (view instanceof ThinkToggleListItem) {
            return (ThinkToggleListItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThinkToggleListItem found = findToggle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsToggleIsStored() {
        // SettingsItemClickListener opens the screen with a plain intent.
        AntivirusSettingsActivity settings = Robolectric.buildActivity(AntivirusSettingsActivity.class,
                new Intent(context, AntivirusSettingsActivity.class)).setup().get();
        ThinkToggleListItem toggle = findToggle(settings.findViewById(R.id.tl_main));
        assertNotNull(toggle);
        assertTrue(toggle.getToggleButtonStatus());

        // Each click is followed by idling the main looper so the stored value is written before
        // it is read.
        toggle.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(realtimeOn());

        toggle.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(realtimeOn());
    }

    @Test
    public void alertShowsThreatAndConfirmDisablesProtection() throws Exception {
        AntivirusTestSupport.installApp(context, "com.example.evil", "Evil Game", "evil apk");
        // The arguments are a score, a package, a 32-hex-digit hash and a virus name. The screen's
        // state text shows the virus name.
        ScanResult result = ScanResult.create(9, "com.example.evil", "0123456789ABCDEF0123456789ABCDEF", "Android.Trojan.Test");
        Intent intent = new Intent(context, RealtimeVirusDetectedActivity.class).putExtra("realtime_scan_result", result);
        RealtimeVirusDetectedActivity alert = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class, intent).setup().get();

        assertEquals("Android.Trojan.Test", ((TextView) alert.findViewById(R.id.tv_state)).getText().toString());
        // The app name comes from installApp's label, so the app must be installed before the
        // alert is built.
        assertEquals("Evil Game", ((TextView) alert.findViewById(io.bidmachine.R.id.tv_app_name)).getText().toString());
        assertEquals("com.example.evil", ((TextView) alert.findViewById(R.id.tv_package_name)).getText().toString());

        // More, "Disable", then the confirm dialog: "Continue" keeps protection on.
        openDisableConfirm(alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Continue" leaves the stored setting on.
        assertTrue(realtimeOn());

        // Again, and this time "Disable".
        openDisableConfirm(alert).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(realtimeOn());
    }

    private AlertDialog openDisableConfirm(RealtimeVirusDetectedActivity alert) {
        // Each call opens the menu again, so every confirm dialog starts from a fresh tap on More.
        alert.moreView.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // "Disable" must be the first menu item; item 0 is then invoked through the popup's click
        // listener.
        assertEquals(context.getString(R.string.disable), popup.getMenu().getItem(0).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This takes whichever dialog was shown last and fails with a cast error if it is not an
        // AlertDialog.
        return (AlertDialog) dialog;
    }

    @Test
    public void alertAddToIgnoreListIgnoresTheAppAndCloses() throws Exception {
        AntivirusTestSupport.installApp(context, "com.example.evil", "Evil Game", "evil apk");
        ScanResult result = ScanResult.create(9, "com.example.evil", "0123456789ABCDEF0123456789ABCDEF", "Android.Trojan.Test");
        RealtimeVirusDetectedActivity alert = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class,
                new Intent(context, RealtimeVirusDetectedActivity.class).putExtra("realtime_scan_result", result)).setup().get();

        assertTrue(AntivirusReportManager.getInstance(context).getIgnoredApps().isEmpty());
        // The alert closes at once, but the ignore list is written later, which is why the check
        // below waits.
        alert.findViewById(R.id.tv_action).performClick();
        assertTrue(alert.isFinishing());
        AntivirusTestSupport.waitFor(() -> AntivirusReportManager.getInstance(context).getIgnoredApps()
                .contains(new IgnoredAppItem("com.example.evil")));
    }

    @Test
    public void alertWithoutScanResultCloses() {
        RealtimeVirusDetectedActivity alert = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class,
                new Intent(context, RealtimeVirusDetectedActivity.class)).setup().get();
        // Without the "realtime_scan_result" extra the screen finishes during setup and shows
        // nothing.
        assertTrue(alert.isFinishing());
    }
}
