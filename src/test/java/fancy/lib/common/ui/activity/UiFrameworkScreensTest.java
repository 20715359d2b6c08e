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

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import app.license.LicenseManager;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Screens of the app's UI framework reached as a user reaches them: the licence upgrade screen
 * from the drawer (title bar, its restore button with billing unpaid, back), and the rate-stars
 * dialog that a task result opens (no rating given, then five stars with no store app installed),
 * and the notification-access prompt with its permission guide; the anti-killed guides and the
 * runtime permission guide over the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class UiFrameworkScreensTest {

    /**
     * Moves the main looper's clock on by the given time and runs every task due by then; no real
     * time passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search that returns the first view, in layout order, whose whole text equals the
     * given string, or null when none matches. contentEquals also compares styled text by its
     * characters.
     */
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
        // Lets the main screen's startup work run before the drawer is used.
        idle(1000);
        main.findViewById(R.id.tv_nav_upgrade).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Drawer", next.getStringExtra("purchase_scene"));

        // Built from the drawer's own intent, so the screen gets the "Drawer" purchase scene.
        AppLicenseUpgradeActivity screen = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, next).setup().get();
        idle(2000);
        // The title bar carries the restore button; with billing answering unpaid, restoring
        // finds nothing and the app stays free.
        TextView restore = findText(screen.titleBar, screen.getString(R.string.btn_restore_purchased));
        assertNotNull(restore);
        // Clears earlier toasts so the wait below stops only on one that this restore shows.
        ShadowToast.reset();
        restore.performClick();
        idle(2000);
        // Billing answers on its own thread: wait for the screen to hear it.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals(screen.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());
        // The restore showed its progress dialog until the check answered.
        Dialog progress = null;
        // Shown dialogs include ones already dismissed; the last one holding the loading text is
        // kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (findText(shown.getWindow().getDecorView(), screen.getString(io.bidmachine.R.string.loading)) != null) {
                progress = shown;
            }
        }
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));

        // Back on a free licence asks first; "continue" stays, the other button leaves.
        screen.findViewById(R.id.th_btn_title_back).performClick();
        idle(500);
        // Each back press shows a new confirm dialog, read as the latest shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(findText(confirm.getWindow().getDecorView(), screen.getString(R.string.msg_confirm_exit_license_upgrade)));
        // The positive button is "continue", so the screen must stay open.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.th_btn_title_back).performClick();
        idle(500);
        // A new dialog from the second back press; the first one is gone.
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
        // The title is formatted with the app name, so the same formatting is used to find it.
        String title = screen.getString(R.string.th_dialog_title_rate_stars, screen.getString(R.string.app_name));
        assertNotNull(findText(content, title));

        // Submitting with no star chosen keeps the dialog and says so.
        content.findViewById(R.id.btn_submit).performClick();
        // Read straight after the click, because the toast is shown without waiting.
        assertEquals(screen.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
        idle(2000);
        // Two seconds later the dialog is still up, so a missing rating does not close it.
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // Five stars go to the store page; with no store app on this device it opens as a web page.
        // The prompt is not shown again, and closing it closes its host screen.
        ((RatingBar) content.findViewById(R.id.rb_stars)).setRating(5f);
        content.findViewById(R.id.btn_submit).performClick();
        idle(500);
        // The page is started from the dialog's host screen, so the intent is in its queue.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), page.getDataString());
        assertTrue(screen.getSharedPreferences("main", 0).getBoolean("rate_never_show", false));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateStarsBelowFiveOpensTheFeedbackMail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateStartsActivity.class);
        RateStartsActivity screen = Robolectric.buildActivity(RateStartsActivity.class, intent).setup().get();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // The flag starts false, so the true read later is set by this submit.
        assertFalse(screen.getSharedPreferences("main", 0).getBoolean("rate_never_show", false));

        // Three stars: a mail chooser addressed to feedback, the prompt not shown again.
        ((RatingBar) content.findViewById(R.id.rb_stars)).setRating(3f);
        content.findViewById(R.id.btn_submit).performClick();
        idle(500);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.title_send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[FancyClean]["));
        // The selector lets only apps that handle mailto resolve the send, while the SEND intent
        // carries the address and subject.
        assertEquals(Intent.ACTION_SENDTO, mail.getSelector().getAction());
        assertEquals("mailto://", mail.getSelector().getDataString());
        assertTrue(screen.getSharedPreferences("main", 0).getBoolean("rate_never_show", false));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindNotificationAsksForAccessAndSaysWhenItWasNotGiven() {
        // The intent the task result's notification card sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindNotificationDialogActivity.class);
        // The controller is kept to pause and resume the screen later, as when the user returns
        // from settings.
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
        // Settings intents may have no component, hence the null check; only the guide screen's
        // intent is kept.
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
        // Coming back resumes the screen with access still not granted.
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

    @Test
    public void antiKilledGuidesShowHowToAndCloseOnGotIt() throws Exception {
        // On a vivo phone the permission dispatch of the "auto-start" item (4) opens the vivo
        // guide; no screen of this version asks for item 4, so the other ROMs' guides are started
        // from their own intents.
        org.robolectric.shadows.ShadowBuild.setManufacturer("vivo");
        // The permission manager keeps its chosen implementation. Clearing it makes the next
        // resolve read the manufacturer set above, and the finally block clears it again so later
        // tests do not inherit it.
        app.permission2.PermissionManager.impl = null;
        try {
            android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            // Request item 4 is launched from a bare host activity, whose queue then holds the
            // guide intent.
            app.permission2.PermissionManager.resolveImpl().createRequest(4).launch(host);
            Intent vivo = shadowOf(host).getNextStartedActivity();
            assertEquals(com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity.class.getName(),
                    vivo.getComponent().getClassName());
        } finally {
            app.permission2.PermissionManager.impl = null;
        }
        String pkg = "com.welvelix.common.permissionguide.activity.";
        // Each guide class name is built from the ROM name and a fixed suffix; a renamed class
        // makes Class.forName throw.
        for (String rom : new String[]{"Vivo", "Huawei", "Meizu", "Miui", "MiuiOldAndHuaweiNew", "OnePlus", "Oppo"}) {
            Class<? extends android.app.Activity> type = Class.forName(pkg + rom + "AntiKilledGuideDialogActivity")
                    .asSubclass(android.app.Activity.class);
            android.app.Activity guide = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
            // Each guide gets 2.5 s of looper time before its dialog is read.
            idle(2500);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The ROM name in each message tells which guide failed.
            assertTrue(rom, dialog.isShowing());
            View content = dialog.getWindow().getDecorView();
            assertNotNull(rom, findText(content, guide.getString(R.string.dialog_title_how_to_anti_killed)));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(500);
            assertFalse(rom, dialog.isShowing());
            assertTrue(rom, guide.isFinishing());
        }
    }

    @Test
    public void refusedPermissionGoesToSettingsWithTheGuideOverThem() {
        // The request screen as PermissionRequester sends it, the user refusing the camera.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), RuntimePermissionRequestActivity.class)
                .putExtra("key_permission_groups", new String[]{android.Manifest.permission.CAMERA})
                .putExtra("show_suggestion_dialog", true);
        RuntimePermissionRequestActivity screen = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, so the camera is refused without a system dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        // Settings opens first; the guide follows only after further looper time.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        idle(500);
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(RuntimePermissionGuideActivity.class.getName(), guide.getComponent().getClassName());

        // The guide shows the switch to turn on; a tap anywhere closes it.
        RuntimePermissionGuideActivity guideScreen = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, guide).setup().get();
        // The guide view is the first child of the layout root, which is itself the first child of
        // the content frame.
        ViewGroup root = guideScreen.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        RuntimePermissionGuideView view = (RuntimePermissionGuideView) ((ViewGroup) content).getChildAt(0);
        assertTrue(view.isShown());
        assertNotNull(view.toggleView);
        // Closes at once, so no idle is needed before the check.
        content.performClick();
        assertTrue(guideScreen.isFinishing());
    }
}
