package com.welvelix.common.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core2.Logger;
import app.ui2.DialogHostDelegate;

import java.util.function.Consumer;

/**
 * Base of the app's activities: keeps its paused/destroyed state, recreates itself on resume
 * when asked while paused, shows dialog fragments safely and asks for one runtime permission at a
 * time (permissionLauncher, answered through permissionResultCallback).
 */
public class ThinkActivity extends AppCompatActivity {
    public static final Logger LOG = new Logger("ThinkActivity");
    /**
     * Only results with this code reach permissionResultCallback; it must not clash with other
     * request codes of the activity.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x7A11;

    /** Shows and dismisses dialog fragments of this activity by tag. */
    public final class DialogHelper {
        public void showDialog(DialogFragment dialog, String tag) {
            // A finishing or destroyed activity shows no dialog.
            if (isFinishing() || destroyed) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            // Showing after the state is saved would throw; the dialog is dropped, not queued.
            if (fm.isStateSaved()) {
                LOG.warn("state saved, dialog not shown: " + tag);
                return;
            }
            // Replaces any dialog under the same tag, so at most one shows per tag.
            dismissDialogByTag(tag);
            dialog.show(fm, tag);
        }

        public void dismissDialog(String tag) {
            dismissDialogByTag(tag);
        }
    }

    public boolean destroyed;
    public boolean paused;
    /**
     * Set while paused; the next onResume recreates once.
     */
    public boolean pendingRecreate;
    public final DialogHelper dialogHelper = new DialogHelper();
    public DialogHostDelegate dialogHostDelegate;
    public Consumer<Boolean> permissionResultCallback;
    /**
     * Asks for one permission; the options are ignored and there is no contract.
     */
    public final ActivityResultLauncher<String> permissionLauncher = new ActivityResultLauncher<String>() {
        @Override
        public void launch(String permission, ActivityOptionsCompat options) {
            requestPermissions(new String[]{permission}, REQUEST_CODE_PERMISSION);
        }

        @Override
        public void unregister() {
            // Only drops the callback; a request already sent still gets its result, which is then
            // ignored.
            permissionResultCallback = null;
        }

        @Override
        public ActivityResultContract<String, ?> getContract() {
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        dialogHostDelegate = new DialogHostDelegate(getSupportFragmentManager(), this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (pendingRecreate) {
            // Cleared first so a later resume of this instance does not recreate again.
            pendingRecreate = false;
            recreate();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** The view that window insets are applied to: the activity's content frame. */
    public View getAutoApplyWindowInsetsContentView() {
        return findViewById(android.R.id.content);
    }

    public boolean isDestroyedOrFinishing() {
        return destroyed || isFinishing();
    }

    /** Dismisses the dialog fragment shown under tag, if any. */
    public void dismissDialogByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** Dismisses the progress dialog shown under tag, if any. */
    public void dismissProgressDialog(String tag) {
        dismissDialogByTag(tag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to super.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            Consumer<Boolean> callback = permissionResultCallback;
            // Cleared before the call, so each callback runs at most once and a request made
            // inside it keeps its own callback.
            permissionResultCallback = null;
            if (callback != null) {
                // An empty result, as when the request is interrupted, counts as denied; only the
                // first permission is checked.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                callback.accept(granted);
            }
        }
    }
}
