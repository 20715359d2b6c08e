package delayedstart;

import app.core2.Logger;
import fancy.lib.applock.ui.activity.AppLockMainActivity;

/**
 * Posted by AppLockMainActivity once every permission prompt is out of the way (case 1).
 */
public final class DelayedStartRunnable implements Runnable {
    public static final Logger LOG = Logger.create(DelayedStartRunnable.class);
    public final Object target;
    public final int kind;

    public DelayedStartRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        if (kind == 1) {
            // For kind 1 the target must be an AppLockMainActivity, or the cast throws.
            AppLockMainActivity activity = (AppLockMainActivity) target;
            // Nothing is left to ask; the screen only records that it is ready.
            if (!activity.isFinishing()) {
                LOG.debug("App lock main screen ready, all permissions granted");
            }
        }
    }
}
