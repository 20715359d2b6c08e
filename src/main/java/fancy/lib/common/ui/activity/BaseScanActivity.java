/*
 * Requires storage access before calling the subclass's startScan. onCreate creates a
 * PermissionRequester keyed by getScanType and registers it, and onDestroy unregisters it. On
 * Android 11 and above, requestStoragePermission checks all-files access and, if it is missing,
 * opens the system settings screen; the answer comes back through onActivityResult. Below Android
 * 11 it asks for the read and write storage runtime permissions through the requester. Both paths
 * end in onScanPermissionResult, which either records the start time and scans or reports the
 * denial and finishes.
 */
package fancy.lib.common.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import ads3.AdMediationManager;

import app.core3.FeatureToggles;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.core2.Logger;

import app.permission.PermissionRequester;

import app.permission2.PermissionHelper;

import presenter.Presenter;

public abstract class BaseScanActivity<P extends Presenter> extends PerformCleanActivity<P> {

    public static final Logger LOG = Logger.forClass(BaseScanActivity.class);
    /**
     * The settings launches and the check in onActivityResult share this request code; if they
     * differed, the returning result would be ignored.
     */
    private static final int REQUEST_CODE_ALL_FILES_ACCESS_PERMISSION = 1433;
    public static final String[] STORAGE_PERMISSIONS = new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    /**
     * Set from elapsedRealtime only when permission is granted, just before startScan. A later
     * elapsedRealtime reading minus this value gives the scan's running time, unaffected by
     * wall-clock changes.
     */
    public long startTime;
    public PermissionRequester permissionHelper;

    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If access is already granted, the scan starts at once and no settings screen is
            // shown.
            if (FeatureToggles.hasAllFilesAccess(this)) {
                onScanPermissionResult(true);
                return;
            }
            try {
                PermissionHelper.openAllFilesAccessSettings(this,
                        REQUEST_CODE_ALL_FILES_ACCESS_PERMISSION, true);
                AdMediationManager.getInstance().markLoadStartTime();
            } catch (Exception e) {
                LOG.error(null, e);
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                        REQUEST_CODE_ALL_FILES_ACCESS_PERMISSION
                );
                CommonGuideDialogActivity.launchWithType(3, this);
                AdMediationManager.getInstance().markLoadStartTime();
            }
        } else {
            if (permissionHelper.hasAllPermissions(STORAGE_PERMISSIONS)) {
                onScanPermissionResult(true);
                return;
            }
            permissionHelper.requestPermissions(STORAGE_PERMISSIONS,
                    new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onPermissionResult(boolean allGranted) {
                            onScanPermissionResult(allGranted);
                        }
                    }, false, false);
            AdMediationManager.getInstance().markLoadStartTime();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionRequester(this, getScanType());
        permissionHelper.register();
    }

    @Override
    public void onDestroy() {
        permissionHelper.unregister();
        permissionHelper = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files request is handled here. The outcome is re-read from Environment
        // rather than taken from resultCode, and a refusal finishes the activity without calling
        // onPermissionDenied.
        if (requestCode == REQUEST_CODE_ALL_FILES_ACCESS_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    onScanPermissionResult(true);
                } else {
                    LOG.warn("Manager external storage permission not granted");
                    finish();
                }
            }
        }
    }

    public final void onScanPermissionResult(boolean granted) {
        // A result that arrives after finish has been called is dropped, so a closing activity
        // never starts a scan or reports a denial.
        if (isFinishing()) {
            return;
        }
        if (granted) {
            startTime = SystemClock.elapsedRealtime();
            startScan();
        } else {
            onPermissionDenied();
            finish();
        }
    }

    public abstract int getScanType();
    public abstract void startScan();
    public abstract void onPermissionDenied();
}
