package com.welvelix.common.runtimepermissionguide.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import app.core2.Logger;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions in the "key_permission_groups" extra and sends the answer to
 * the screen that asked (a local broadcast, action package + ".RUNTIME_PERMISSION_RESULT", with
 * permission_request_result and the granted and denied permission lists), then closes. When some
 * are refused and "show_suggestion_dialog" is set, it first offers to open the app's settings.
 */
public class RuntimePermissionRequestActivity extends ThinkActivity {
    public static final Logger t = new Logger("RuntimePermissionRequestActivity");
    /**
     * Lets onRequestPermissionsResult ignore answers to requests this activity did not make.
     */
    private static final int REQUEST_CODE = 0x7A12;

    private String[] permissions;
    /**
     * Makes sendResult send at most one broadcast per instance, whichever path reaches it first.
     */
    private boolean resultSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("key_permission_groups");
        // Nothing asked: answers at once with empty lists, which reads as success because denied
        // is empty.
        if (permissions == null || permissions.length == 0) {
            sendResult(new ArrayList<>(), new ArrayList<>());
            finish();
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // All already held: no system prompt; every asked permission is reported as granted.
        if (missing.isEmpty()) {
            ArrayList<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            sendResult(granted, new ArrayList<>());
            finish();
            return;
        }
        // After recreation the earlier request is still pending and its answer reaches the new
        // instance, so it is not asked again.
        if (savedInstanceState == null) {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // Rechecks every asked permission instead of reading grantResults, so the lists cover the
        // whole extra, including ones held before, and still come out whole when the request was
        // interrupted and grantResults is empty.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        t.debug("permission result, granted: " + granted + ", denied: " + denied);
        // Sent before the dialog, so the caller learns of the refusal whatever the user does next.
        sendResult(granted, denied);
        if (!denied.isEmpty() && getIntent().getBooleanExtra("show_suggestion_dialog", false)) {
            // The dialog's onDismiss finishes the activity.
            new SuggestSettingsDialog().showSafely(this, "SuggestGrantPermissionDialogFragment");
        } else {
            finish();
        }
    }

    private void sendResult(ArrayList<String> granted, ArrayList<String> denied) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        Intent intent = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        // True only when nothing was refused.
        intent.putExtra("permission_request_result", denied.isEmpty());
        intent.putStringArrayListExtra("granted_runtime_permission", granted);
        intent.putStringArrayListExtra("denied_runtime_permission", denied);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with no transition animation.
        overridePendingTransition(0, 0);
    }

    /** Offers to open the app's settings page to grant the refused permissions there. */
    public static class SuggestSettingsDialog extends ThDialog.ThinkDialogFragment<RuntimePermissionRequestActivity> {
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            // Both extras are optional; the string resources are used when they are absent.
            String title = getActivity().getIntent().getStringExtra("suggest_dialog_title");
            String message = getActivity().getIntent().getStringExtra("suggest_dialog_message");
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(title != null ? title : getString(R.string.th_runtime_permission_title));
            builder.setMessage(message != null ? message : getString(R.string.th_runtime_permission_message));
            builder.setPositiveButton(R.string.th_go_to_settings, (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
                // The guide goes over the settings page once it is open, as the permission guides do.
                android.app.Activity activity = getActivity();
                // The 500 ms lets the settings page open first. The activity is held from before
                // the delay because the click closes the dialog, which finishes the activity and
                // may leave getActivity() null.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> activity.startActivity(new Intent(activity, RuntimePermissionGuideActivity.class)), 500);
            }, true);
            builder.setNegativeButton(android.R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            super.onDismiss(dialog);
            // Any close (button, back, or the settings click) ends the activity; the check covers
            // a dismiss after the fragment is detached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
