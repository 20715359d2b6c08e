/*
 * Gives a device-specific set of permission types, reports the state of each type, and opens the
 * page that manages it. Types 1, 2 and 6 open a fixed security app through its launch intent and
 * then show a numbered guide dialog over it. Type 4 is passed to u8_2.b together with a guide
 * activity class, and any other type goes to the PermissionUtil base class. The state of type 1
 * comes from a reflective app-op check rather than the overlay API.
 */
package app.permissionguide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import com.applovin.impl.u8_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;

import java.lang.reflect.Method;
import java.util.HashSet;

import app.core2.Logger;
import app.permission3.PermissionItem;
import app.permission2.PermissionHelper;
import app.permission2.PermissionUtil;
import rom.RomHelper;
import rom.VivoCheck;

public final class VivoPermissionGuide extends PermissionUtil {
    public static final Logger log3 = Logger.forClass(VivoPermissionGuide.class);

    @Override
    public final HashSet getEnabledPackages() {
        // This set must match the ids handled in getPermissionState and openPermissionSettings.
        // Type 15 is added only on Android 11 and later.
        HashSet hashSet = new HashSet();
        hashSet.add(1);
        hashSet.add(6);
        hashSet.add(4);
        hashSet.add(2);
        hashSet.add(5);
        hashSet.add(8);
        hashSet.add(9);
        if(PermissionHelper.isAndroid11OrLater()) {
            hashSet.add(15);
        }

        return hashSet;
    }

    @Override
    public final int getPermissionState(int type, Context context) {
        // Types 2, 4 and 6 share the -1 result, because this code cannot read their state. An id
        // not listed here gives 1.
        if(type != 1) {
            if(type != 6 && type != 4 && type != 2) {
                if(type != 5) {
                    if(type != 8) {
                        if(type != 9) {
                            return type != 15 ? 1 : PermissionHelper.hasAllFilesAccess();
                        }

                        return PermissionHelper.getAccessibilityState(context);
                    }

                    return PermissionHelper.getUsageStatsState(context);
                }

                return PermissionHelper.isNotificationAccessEnabled(context);
            }

            return -1;
        }

        // The overlay state of type 1 comes from the reflective app-op check below, so it is 1
        // only when that check reports the op as allowed.
        return VivoPermissionGuide.checkDrawOverlays(context);
    }

    @Override
    public final void openPermissionSettings(Activity activity, PermissionItem item) {
        // Types 1, 6 and 2 take the same steps and differ only in the guide dialog type: 64, 66
        // and 65.
        int requestId = item.getRequestId();
        if(requestId != 1) {
            if(requestId != 6) {
                if(requestId != 4) {
                    if(requestId != 2) {
                        super.openPermissionSettings(activity, item);
                        return;
                    }

                    try {
                        // The launch intent is null when that package is not installed. In that
                        // case nothing is opened and no guide is shown.
                        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                        if(launchIntent != null) {
                            activity.startActivity(launchIntent);
                            CommonGuideDialogActivity.launchWithType(65, activity);
                        }
                    }
                    catch(Exception e) {
                        VivoPermissionGuide.log3.d(null, e);
                    }

                    return;
                }

                // Request id 4 opens no settings page here. It only passes the activity and the
                // guide activity class to u8_2.b.
                u8_2.b(activity, VivoAntiKilledGuideDialogActivity.class);
                return;
            }

            // This branch handles request id 6 the same way as id 2, but it shows guide dialog
            // type 66.
            try {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                if(launchIntent != null) {
                    activity.startActivity(launchIntent);
                    CommonGuideDialogActivity.launchWithType(66, activity);
                }
            }
            catch(Exception e) {
                VivoPermissionGuide.log3.d(null, e);
            }

            return;
        }

        // This branch handles request id 1 and shows guide dialog type 64.
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            if(launchIntent != null) {
                activity.startActivity(launchIntent);
                CommonGuideDialogActivity.launchWithType(64, activity);
            }
        }
        catch(Exception e) {
            VivoPermissionGuide.log3.d(null, e);
        }
    }

    // Asks AppOpsManager.checkOp for op 24 (system alert window) through reflection.
    private static int checkDrawOverlays(Context context) {
        VivoCheck.getInstance();
        AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService("appops");
        // The reflective lookup needs the exact (int, int, String) signature of checkOp.
        Class[] parameterTypes = new Class[3];
        Class intType = Integer.TYPE;
        parameterTypes[0] = intType;
        parameterTypes[1] = intType;
        parameterTypes[2] = String.class;
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", parameterTypes);
            checkOp.setAccessible(true);
            // It passes the caller's uid and this package name. A result of 0 is
            // AppOpsManager.MODE_ALLOWED, which maps to the granted state 1.
            if(((Integer)checkOp.invoke(appOpsManager, 24, Integer.valueOf(Binder.getCallingUid()), context.getPackageName()))
                    .intValue() == 0) {
                return 1;
            }
        }
        catch(Exception e) {
            // A missing method or a failed invoke is logged, and the method falls through to 0,
            // which reports the type as not granted.
            RomHelper.log.d(e.getMessage(), null);
        }

        return 0;
    }
}
