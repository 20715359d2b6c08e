package fancy.lib.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ui.view.dialpad.DialPadView;
import app.ui.LabeledIconView;

import java.util.function.BooleanSupplier;

import app.lock.AppLockManager;
import app.lock.BreakInReportManager;
import applock.data.AppLockDatabase;
import applockconfig.AppLockPreferences;
import fancy.lib.applock.ui.activity.AppLockSecureBaseActivity;
import fancy.lib.applock.ui.view.PatternLockViewFixed;

/** Shared set-up for the app lock tests: installed apps, singletons, dial pad and pattern input. */
final class AppLockTestSupport {
    private AppLockTestSupport() {
    }

    /**
     * Static fields survive across tests in one JVM; every singleton the app lock uses is dropped
     * so no state carries over.
     */
    static void resetSingletons() {
        AppLockManager.instance = null;
        app.applock.AppLockManager.instance = null;
        AppLockDatabase.instance = null;
        BreakInReportManager.instance = null;
        AppLockSecureBaseActivity.isUnlockedGlobally = false;
        AppLockPreferences.instance = null;
        // Stops monitoring and quits the looper behind its handler before the instance is dropped.
        if (lockmonitor.LockMonitor.instance != null) {
            lockmonitor.LockMonitor.instance.stopMonitor();
            lockmonitor.LockMonitor.instance.handler.getLooper().quit();
        }
        lockmonitor.LockMonitor.instance = null;
        applock.AppLockMonitor.instance = null;
        applock.AppLockConfig.instance = null;
        fancy.lib.applock.business.selsano.SelsaNoManager.instance = null;
        fancy.lib.applock.business.selsano.AppLockingActivity.showingPackageName = null;
    }

    /** Installs a launchable app with the given label. */
    static void installApp(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Both label fields are set, so the label is found whichever one is read.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.name = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new android.graphics.drawable.ColorDrawable(0xff336699));
        // A Main activity with a MAIN/LAUNCHER filter is what makes the package launchable.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activityInfo = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activityInfo.applicationInfo = info.applicationInfo;
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 0);
    }

    /** As waitFor, also moving the clock on by the given step each round (for delayed polls). */
    static void waitFor(BooleanSupplier condition, long clockStepMs) {
        // Gives up after 10 s of wall-clock time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // With a step of 0 this runs only the work already due, without moving the clock.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMs));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 10 ms sleep lets background threads progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Presses the dial pad key with the given code, as a tap on it. */
    static void press(DialPadView dialPad, int code) {
        for (int i = 0; i < dialPad.getChildCount(); i++) {
            View key = dialPad.getChildAt(i);
            if (key instanceof LabeledIconView && ((LabeledIconView) key).getCode() == code) {
                key.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    static void type(DialPadView dialPad, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns '0'..'9' into key codes 0..9; any other character gives a code no
            // digit key has, and press fails.
            press(dialPad, c - '0');
        }
    }

    /** Draws a pattern through the dots with the given ids (row * 3 + column) by touch. */
    static void draw(PatternLockViewFixed view, int... dotIds) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dotIds.length; i++) {
            // The id gives the row and column: id 5 is row 1, column 2.
            float x = view.centerXOf(dotIds[i] % 3);
            float y = view.centerYOf(dotIds[i] / 3);
            // The first point is DOWN and the rest are MOVE, all sharing down time t, with event
            // times t+i.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // The gesture ends with UP on the last dot; an empty dotIds throws
        // ArrayIndexOutOfBoundsException here.
        int last = dotIds[dotIds.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dotIds.length, MotionEvent.ACTION_UP,
                view.centerXOf(last % 3), view.centerYOf(last / 3), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a PIN lock with the given PIN, as the PIN setup screen does. */
    static void setPin(Context context, String pin) {
        // Committed synchronously, so the hash is stored before the code under test reads it.
        context.getSharedPreferences("app_lock", 0).edit().putBoolean("inited", true).putInt("lock_type", 2)
                .putString("pin_code_hash", app.lock.DigestUtils.digest2(pin)).commit();
    }

    static boolean isLocked(Context context, String packageName) {
        // Every locked app key is taken to be an AppInfo.
        for (Object o : AppLockManager.getInstance(context).getLockedAppKeys()) {
            if (((lockmodel.AppInfo) o).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
