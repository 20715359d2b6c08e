/*
 * Forwards a drawable's invalidate, schedule and unschedule callbacks to the owning MainView's own
 * methods, ignoring which drawable called, so the drawable's redraws and animation frames are
 * driven through that MainView.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final MainView mainView;

    public DrawableCallbackDelegate(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        mainView.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        mainView.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        mainView.unscheduleSelf(runnable);
    }
}
