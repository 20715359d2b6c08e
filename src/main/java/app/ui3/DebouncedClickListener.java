package app.ui3;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener unless it comes within 500 ms of the last one passed.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    private long lastClickTime;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // 0 means no click has gone through yet. Dropped clicks do not restart the 500 ms window.
        if (lastClickTime != 0 && now - lastClickTime < 500L) {
            return;
        }
        lastClickTime = now;
        listener.onClick(view);
    }
}
