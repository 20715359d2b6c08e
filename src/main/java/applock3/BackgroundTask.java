/*
 * Runnable that dispatches on an int type chosen at construction. Only type 0 does work: it shows
 * the lock-after-device-locked toast, placed by a ToastParams payload. Any other type returns
 * without effect.
 */
package applock3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fancybattery.clean.security.phonemaster.R;

import app.core2.CrashReporter;
import app.core2.Logger;
import app.servicestarter.AppUtils;

/**
 * Runs the job chosen by type: 0 shows the lock toast from ToastParams.
 */
public final class BackgroundTask implements Runnable {
    public final Object payload;
    public final int type;

    /**
     * The payload must match the type. For type 0 it must be a ToastParams.
     */
    public BackgroundTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object payload = this.payload;
        switch (type) {
            case 0: {
                // The cast sits outside the try, so a wrong payload type escapes run as
                // ClassCastException instead of reaching the crash reporter.
                ToastParams params = (ToastParams) payload;
                try {
                    Context context = params.context;
                    int yOffset = params.yOffset;
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                    // Custom toast views are not used on OPPO ROMs
                    if (TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.opporom")) && inflater != null) {
                        View view = inflater.inflate(R.layout.view_custom_toast, null);
                        ((TextView) view.findViewById(io.bidmachine.R.id.text))
                                .setText(R.string.toast_lock_apps_after_device_locked);
                        // Built on the application context rather than the caller's context.
                        Toast toast = new Toast(context.getApplicationContext());
                        // Duration 0 is Toast.LENGTH_SHORT. Gravity 81 is Gravity.BOTTOM |
                        // Gravity.CENTER_HORIZONTAL (80 | 1), so the toast sits bottom-centre,
                        // raised by yOffset pixels.
                        toast.setDuration(0);
                        toast.setView(view);
                        toast.setGravity(81, 0, yOffset);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(context.getApplicationContext(),
                                R.string.toast_lock_apps_after_device_locked, 0);
                        toast.setGravity(81, 0, yOffset);
                        toast.show();
                    }
                } catch (Exception exception) {
                    // Failures while building or showing the toast are reported, not thrown, so
                    // the thread running the task keeps going.
                    CrashReporter.getInstance().recordError(exception);
                }
                return;
            }
            default:
                // Other types drained a worker queue of a library that is not built.
        }
    }
}
