package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import app.lock.BreakInReportManager;
import camera.CameraCapture;
import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;
import fancy.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Break-in alerts: from the set number of wrong PINs on the locking screen the front camera takes
 * a photo (camera: stand-in), the report is listed after the unlock and in BreakInAlertList, opens
 * in BreakInAlertDetail, and is deleted with its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakInAlertsTest {
    private Application context;

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.setPin(context, "2580");
        // A front-facing camera is registered at id 0. The capture needs one to open, and the test
        // later expects cameraId 0.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        AppLockTestSupport.resetSingletons();
    }

    @Test
    public void wrongPinsLeaveAlertThatIsListedShownAndDeleted() {
        // Break-in alerts on, from the second wrong PIN (as the monitor service loads them).
        BreakInReportManager.getInstance(context).config = new BreakInReportManager.BreakInConfig(true, 2);
        Intent lock = new Intent(context, AppLockingActivity.class)
                .putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, "com.example.bank");
        AppLockingActivity screen = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        // The PIN type and the hash of "2580" are written straight into the screen's config, so it
        // checks against the PIN set in setUp.
        screen.callback.manager.config.lockType = 2;
        screen.callback.manager.config.pinCodeHash = app.lock.DigestUtils.digest2("2580");

        AppLockTestSupport.type(screen.lockingView.dialPadView, "1111");
        AppLockTestSupport.press(screen.lockingView.dialPadView, 256);
        CameraCapture camera = (CameraCapture) BreakInReportManager.getInstance(context).camera;
        // After one wrong PIN the camera is not opened yet (-1), because the threshold of two is
        // not reached.
        assertEquals(-1, camera.cameraId);
        AppLockTestSupport.type(screen.lockingView.dialPadView, "7777");
        AppLockTestSupport.press(screen.lockingView.dialPadView, 256);
        // The second wrong PIN reaches the threshold and opens the front camera from setUp.
        assertEquals(0, camera.cameraId);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        camera.rotation = 0;
        camera.deliver(photo);
        // The report is saved in the background, so the database is polled rather than checked at
        // once.
        AppLockTestSupport.waitFor(() -> reportCount() == 1);

        // The right PIN opens the app and shows the new alert.
        AppLockTestSupport.type(screen.lockingView.dialPadView, "2580");
        // The right PIN needs no submit press; typing its last digit finishes the screen.
        assertTrue(screen.isFinishing());
        // An unlock after a new alert starts the after-unlock alert screen next.
        Intent after = shadowOf(context).getNextStartedActivity();
        assertEquals(BreakInAlertsAfterUnlockActivity.class.getName(), after.getComponent().getClassName());

        BreakInAlertListActivity list = Robolectric.buildActivity(BreakInAlertListActivity.class,
                new Intent(context, BreakInAlertListActivity.class)).setup().get();
        AppLockTestSupport.waitFor(() -> list.alertAdapter.getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.trv_break_in_alerts);
        // The RecyclerView has no window in the test, so it is measured and laid out by hand. Only
        // then does the view holder for position 0 exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BreakInAlertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.bank", detail.getStringExtra("package_name"));
        String path = detail.getStringExtra("photo_path");
        // The photo must exist and be non-empty here, so the later exists() check proves it was
        // deleted.
        assertTrue(new File(path).length() > 0);
        BreakInAlertDetailActivity shown = Robolectric.buildActivity(BreakInAlertDetailActivity.class, detail).setup().get();
        assertNotNull(shown.findViewById(R.id.photo_view));
        assertEquals(path, shown.photoPath);

        // Long press, confirm: the alert and its photo are gone.
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        BreakInAlertListActivity.DeleteAlertDialog dialog = (BreakInAlertListActivity.DeleteAlertDialog)
                list.getSupportFragmentManager().findFragmentByTag("DeleteOneAlertConfirmDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background. Both the stored report and the adapter item must be
        // gone.
        AppLockTestSupport.waitFor(() -> reportCount() == 0 && list.alertAdapter.getItemCount() == 0);
        assertFalse(new File(path).exists());
    }

    /**
     * The cursor is closed even if getCount throws.
     */
    private int reportCount() {
        android.database.Cursor cursor = BreakInReportManager.getInstance(context).queryReports();
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
