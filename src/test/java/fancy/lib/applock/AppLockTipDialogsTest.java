package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fancy.lib.applock.ui.activity.EnableCameraPermissionTipDialogActivity;
import fancy.lib.applock.ui.activity.RecommendToLockDialogActivity;
import fancybattery.clean.security.phonemaster.R;

/** The recommend-to-lock and camera-permission tip dialogs, each in its own dialog activity. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTipDialogsTest {
    private Application context;

    @Before
    public void setUp() {
        // Singletons are reset before and after each test, so a PIN or a locked app from one test
        // never carries into the next.
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.setPin(context, "2580");
    }

    @After
    public void tearDown() {
        AppLockTestSupport.resetSingletons();
    }

    @Test
    public void recommendToLockLocksTheNamedAppOnlyOnLock() {
        // "Cancel" closes without locking.
        RecommendToLockDialogActivity first = Robolectric.buildActivity(RecommendToLockDialogActivity.class,
                recommend("Chat", "com.example.chat")).setup().get();
        AlertDialog chat = dialog(first, "RecommendToLockDialogFragment");
        chat.findViewById(R.id.btn_negative).performClick();
        // Idling the main looper runs what the click posted, such as the dismissal and the finish,
        // before the asserts look at the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        // Cancel finishes the activity but leaves Chat unlocked.
        assertFalse(AppLockTestSupport.isLocked(context, "com.example.chat"));

        RecommendToLockDialogActivity second = Robolectric.buildActivity(RecommendToLockDialogActivity.class,
                recommend("Bank", "com.example.bank")).setup().get();
        AlertDialog bank = dialog(second, "RecommendToLockDialogFragment");
        assertTrue(((TextView) bank.findViewById(R.id.tv_desc)).getText().toString().contains("Bank"));
        bank.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertTrue(AppLockTestSupport.isLocked(context, "com.example.bank"));
        // Each dialog locks only the package from its own intent, so locking Bank leaves Chat
        // untouched.
        assertFalse(AppLockTestSupport.isLocked(context, "com.example.chat"));
        assertEquals(context.getString(R.string.toast_lock_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPermissionTipClosesWithItsActivity() {
        EnableCameraPermissionTipDialogActivity tip = Robolectric.buildActivity(EnableCameraPermissionTipDialogActivity.class,
                new Intent(context, EnableCameraPermissionTipDialogActivity.class)).setup().get();
        AlertDialog dialog = dialog(tip, "EnableCameraPermissionTipDialogFragment");
        assertTrue(dialog.isShowing());
        // This dialog uses the standard positive button, while the recommend dialog uses its own
        // btn_positive view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isFinishing());
    }

    /**
     * The dialog reads these two keys, and the app name appears in its description text.
     */
    private Intent recommend(String appName, String packageName) {
        return new Intent(context, RecommendToLockDialogActivity.class)
                .putExtra("app_name", appName).putExtra("package_name", packageName);
    }

    /**
     * Fragment commits run on the main looper, so it is idled before the lookup. A wrong tag gives
     * a null fragment and fails here with a NullPointerException, not an assertion.
     */
    private static AlertDialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (AlertDialog) fragment.getDialog();
    }
}
