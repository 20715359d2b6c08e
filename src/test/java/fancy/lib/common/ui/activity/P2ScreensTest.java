package fancy.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.license.LicenseManager;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Screens of the app's UI framework reached as a user reaches them: the licence upgrade screen
 * from the drawer (title bar, its restore button with billing unpaid, back), and the rate-stars
 * dialog that a task result opens (no rating given, then five stars with no store app installed),
 * and the notification-access prompt with its permission guide.
 */
@RunWith(RobolectricTestRunner.class)
public class P2ScreensTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void licenceScreenFromTheDrawerStaysFreeAndItsTitleBarWorks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.tv_nav_upgrade).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Drawer", next.getStringExtra("purchase_scene"));

        AppLicenseUpgradeActivity screen = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, next).setup().get();
        idle(2000);
        // The title bar carries the restore button; with billing answering unpaid, restoring
        // finds nothing and the app stays free.
        TextView restore = findText(screen.titleBar, screen.getString(R.string.btn_restore_purchased));
        assertNotNull(restore);
        ShadowToast.reset();
        restore.performClick();
        idle(2000);
        assertEquals(screen.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));

        // Back on a free licence asks first; "continue" stays, the other button leaves.
        screen.findViewById(R.id.th_btn_title_back).performClick();
        idle(500);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(findText(confirm.getWindow().getDecorView(), screen.getString(R.string.msg_confirm_exit_license_upgrade)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.th_btn_title_back).performClick();
        idle(500);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateStarsAsksAgainWithoutRatingThenOpensTheStorePage() {
        // The intent a task result sends a second after it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateStartsActivity.class);
        RateStartsActivity screen = Robolectric.buildActivity(RateStartsActivity.class, intent).setup().get();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        String title = screen.getString(R.string.th_dialog_title_rate_stars, screen.getString(R.string.app_name));
        assertNotNull(findText(content, title));

        // Submitting with no star chosen keeps the dialog and says so.
        content.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
        idle(2000);
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // Five stars go to the store page; with no store app on this device it opens as a web page.
        // The prompt is not shown again, and closing it closes its host screen.
        ((RatingBar) content.findViewById(R.id.rb_stars)).setRating(5f);
        content.findViewById(R.id.btn_submit).performClick();
        idle(500);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), page.getDataString());
        assertTrue(screen.getSharedPreferences("main", 0).getBoolean("rate_never_show", false));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindNotificationAsksForAccessAndSaysWhenItWasNotGiven() {
        // The intent the task result's notification card sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindNotificationDialogActivity.class);
        org.robolectric.android.controller.ActivityController<BindNotificationDialogActivity> controller =
                Robolectric.buildActivity(BindNotificationDialogActivity.class, intent).setup();
        BindNotificationDialogActivity screen = controller.get();
        idle(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), screen.getString(R.string.dialog_msg_bind_notification)));

        // "Grant" sends the user to the system settings with the permission guide over them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        Intent guide = null;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity.class.getName())) {
                guide = next;
            }
        }
        assertNotNull(guide);
        com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity guideScreen = Robolectric.buildActivity(
                com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity.class, guide).setup().get();
        idle(500);
        assertFalse(guideScreen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The user comes back without granting it: the prompt says so and stays.
        controller.pause().resume();
        idle(500);
        assertEquals(screen.getString(R.string.toast_grant_permission_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // "Not now" closes the prompt and its host screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
