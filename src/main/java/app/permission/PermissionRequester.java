/*
 * Requests Android runtime permissions by starting a separate request activity and hearing back
 * through a local broadcast. Callers register() the receiver, call requestPermissions(), which
 * starts the activity and stores the listener, and later call unregister(), which drops the
 * listener. The receiver passes only the overall result flag to the listener; helpers check grants
 * and map a permission string to its group.
 */
package app.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.Arrays;

import app.core2.Logger;

import app.callbacks.StringUtils;

import permissions.PermissionGroup;

import androidx.core.content.ContextCompat;

public final class PermissionRequester {
    public static final Logger LOG = Logger.of(PermissionRequester.class);
    public final Context context;
    /**
     * Sent unchanged as the key_from_activity extra on every request.
     */
    public final int fromActivity;
    /**
     * Replaced on each requestPermissions call, so only the latest request's listener hears a
     * result. It is null before the first request and after unregister().
     */
    public PermissionResultListener listener;
    public boolean registered = false;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.debug("mPermissionsResultBroadcastReceiver onReceive");
            // Broadcasts that arrive with no listener set are dropped; a missing result extra
            // counts as false.
            if (listener != null && intent != null) {
                boolean z = intent.getBooleanExtra("permission_request_result", false);
                intent.getStringArrayListExtra("granted_runtime_permission");
                intent.getStringArrayListExtra("denied_runtime_permission");
                listener.onPermissionResult(z);
            }
        }
    };

    public interface PermissionResultListener {
        void onPermissionResult(boolean allGranted);
    }

    public PermissionRequester(Context context, int i) {
        this.context = context;
        this.fromActivity = i;
    }

    public static PermissionGroup findPermissionGroup(String str) {
        PermissionGroup eM_PERMISSION_GROUP_MICROPHONE = PermissionGroup.Microphone;
        PermissionGroup eM_PERMISSION_GROUP_LOCATION = PermissionGroup.Location;
        PermissionGroup eM_PERMISSION_GROUP_CONTACTS = PermissionGroup.Contacts;
        PermissionGroup eM_PERMISSION_GROUP_CAMERA = PermissionGroup.Camera;
        PermissionGroup eM_PERMISSION_GROUP_CALENDAR = PermissionGroup.Calendar;
        // The candidate groups depend on API level. 33 and above add Notification and Media, 27 to
        // 32 include Media, and 26 or below use Phone_V8 instead of Phone_V9 and have neither
        // CallLog_V9 nor Media.
        PermissionGroup[] eM_PERMISSION_GROUPS = Build.VERSION.SDK_INT >= 33 ? new PermissionGroup[]{eM_PERMISSION_GROUP_CALENDAR, eM_PERMISSION_GROUP_CAMERA, eM_PERMISSION_GROUP_CONTACTS, eM_PERMISSION_GROUP_LOCATION, eM_PERMISSION_GROUP_MICROPHONE, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Notification, PermissionGroup.Media} : Build.VERSION.SDK_INT > 26 ? new PermissionGroup[]{eM_PERMISSION_GROUP_CALENDAR, eM_PERMISSION_GROUP_CAMERA, eM_PERMISSION_GROUP_CONTACTS, eM_PERMISSION_GROUP_LOCATION, eM_PERMISSION_GROUP_MICROPHONE, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Media} : new PermissionGroup[]{eM_PERMISSION_GROUP_CALENDAR, eM_PERMISSION_GROUP_CAMERA, eM_PERMISSION_GROUP_CONTACTS, eM_PERMISSION_GROUP_LOCATION, eM_PERMISSION_GROUP_MICROPHONE, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V8};

        // Groups are searched in array order, so a permission found in several groups resolves to
        // the first one. An unmatched permission throws IllegalArgumentException.
        for (PermissionGroup eM_PERMISSION_GROUP : eM_PERMISSION_GROUPS) {
            if (Arrays.asList(eM_PERMISSION_GROUP.permissions).contains(str)) {
                return eM_PERMISSION_GROUP;
            }
        }
        throw new IllegalArgumentException(StringUtils.concat("No permission group found for this permission: ", str));
    }

    public boolean hasAllPermissions(String[] strArr) {
        for (String str : strArr) {
            // 0 is PERMISSION_GRANTED. The first permission not granted returns false, and an
            // empty array returns true.
            if (ContextCompat.checkSelfPermission(this.context, str) != 0) {
                return false;
            }
        }
        return true;
    }

    /** Same as {@link #hasAllPermissions(String[])}. */
    public boolean hasPermissions(String[] strArr) {
        return hasAllPermissions(strArr);
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is this app's package name plus a fixed suffix. The registered flag makes
        // repeated calls harmless, since only the first call registers the receiver.
        intentFilter.addAction(this.context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        if (!registered) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    /**
     * The result only comes back by broadcast, so register() must be called before this or the
     * listener is never invoked. The two flags become the show_suggestion_dialog and
     * transparent_mode extras.
     */
    public void requestPermissions(String[] strArr, PermissionResultListener permissionResultListener, boolean z, boolean z2) {
        Logger requestLog = RuntimePermissionRequestActivity.t;
        Intent intent = new Intent(this.context, RuntimePermissionRequestActivity.class);
        intent.putExtra("key_from_activity", this.fromActivity);
        intent.putExtra("key_permission_groups", strArr);
        intent.putExtra("background_color", 0);
        intent.putExtra("show_suggestion_dialog", z);
        intent.putExtra("transparent_mode", z2);
        String str = null;
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("suggest_dialog_title", str);
        }
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("suggest_dialog_message", str);
        }
        Context context2 = this.context;
        // An Activity context starts the request with no transition animation; any other context
        // needs FLAG_ACTIVITY_NEW_TASK (268435456) to start an activity.
        if (context2 instanceof Activity) {
            context2.startActivity(intent);
            ((Activity) this.context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(268435456);
            context2.startActivity(intent);
        }
        this.listener = permissionResultListener;
    }

    public void unregister() {
        // Nothing happens when not registered, and in that case the listener is kept.
        if (registered) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(receiver);
            this.listener = null;
            registered = false;
        }
    }
}
