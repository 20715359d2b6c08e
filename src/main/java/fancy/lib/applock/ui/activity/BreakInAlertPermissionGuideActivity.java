/*
 * Guide screen shown before break-in alerts are enabled. It asks for camera access through a
 * PermissionRequester, which it registers in onCreate and unregisters in onDestroy. The enable
 * button and the back arrow get listeners built with this activity. completeGuide finishes the
 * flow: it enables alerts, records that the guide was shown, opens the alert list and closes this
 * screen.
 */
package fancy.lib.applock.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.BreakInAlertPermissionCloseClickListener;
import app.applock.listener.BreakInAlertPermissionGrantClickListener;

import app.permission.PermissionRequester;
import applockconfig.AppLockPreferences;

public class BreakInAlertPermissionGuideActivity extends AppLockSecureBaseActivity {
    /**
     * The only permission listed is the camera.
     */
    public final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
    public PermissionRequester permissionRequester;

    /**
     * Enables alerts first, then writes has_shown_break_in_alert_permission_guide. If the
     * preferences file is null, only that flag is skipped; navigation still happens. Calling
     * finish after startActivity keeps the guide out of the back stack.
     */
    public static void completeGuide(BreakInAlertPermissionGuideActivity activity) {
        AppLockPreferences.getInstance(activity).setBreakInAlertEnabled(true);
        SharedPreferences spf = activity.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = spf == null ? null : spf.edit();
        if (editor != null) {
            editor.putBoolean("has_shown_break_in_alert_permission_guide", true);
            editor.apply();
        }
        activity.startActivity(new Intent(activity, BreakInAlertListActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock_permission_guide);
        this.permissionRequester = new PermissionRequester(this, R.string.title_break_in_alerts);
        // Registered here and unregistered in onDestroy, so its lifetime matches this activity's.
        this.permissionRequester.register();
        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure titleC = titleBar.getConfigure();
        titleC.setBackClickListener(new BreakInAlertPermissionCloseClickListener(this));
        titleC.setTitle(R.string.title_break_in_alerts);
        titleC.apply();
        findViewById(R.id.btn_enable).setOnClickListener(new BreakInAlertPermissionGrantClickListener(this));
    }

    @Override
    public void onDestroy() {
        this.permissionRequester.unregister();
        super.onDestroy();
    }
}
