package fancy.lib.applock.business.selsano;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import app.core2.Logger;
import app.selsano.SelsaNoView;
import fancy.lib.applock.ui.view.LockingView;

/**
 * Locking screen shown as a full-screen floating window over the locked app (needs the "display
 * over other apps" permission).
 */
public final class FloatWindowSelsaNo implements SelsaNoView {
    public static final Logger LOG = Logger.create(FloatWindowSelsaNo.class);

    public final Context context;
    public final WindowManager windowManager;
    public LockingView lockingView;
    public SelsaNoLockingCallback callback;
    public boolean disguiseLockMode = false;
    public String packageName;
    public boolean showing = false;

    public FloatWindowSelsaNo(Context context) {
        // The application context outlives the caller that shows the window.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setDisguiseLockMode(boolean disguiseLockModeEnabled) {
        this.disguiseLockMode = disguiseLockModeEnabled;
    }

    /**
     * Shows the locking window for the package; a window already showing is replaced.
     */
    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        // The old window is removed before lockingView is replaced; afterwards it could no longer
        // be reached.
        if (showing) {
            dismiss();
        }
        lockingView = new LockingView(context);
        callback = new SelsaNoLockingCallback(context, lockingView, packageName, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        callback.applyConfig(disguiseLockMode);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is only for older
        // versions.
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Without FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE the window takes touches and keys for
        // the entry.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            // Throws, e.g., without overlay permission; showing then stays false.
            windowManager.addView(lockingView, params);
            showing = true;
        } catch (Exception e) {
            LOG.error("Failed to show the locking window", e);
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        if (lockingView != null && showing) {
            try {
                windowManager.removeView(lockingView);
            } catch (Exception e) {
                LOG.error("Failed to remove the locking window", e);
            }
        }
        // Cleared even when removal failed, so the next show is not blocked.
        showing = false;
    }

    @Override
    public void reset() {
        if (lockingView != null) {
            lockingView.passwordEntry.setText("");
            lockingView.patternLockView.clearPattern();
        }
    }
}
