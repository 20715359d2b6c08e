/*
 * One-shot listener that waits for a view to attach to a window, then registers the given
 * DrawDeferrer as a draw listener on that view's tree observer.
 */
package view.draw;

import android.view.View;

public final class AttachListener implements View.OnAttachStateChangeListener {
    public final DrawDeferrer drawListener;

    public AttachListener(DrawDeferrer drawDeferrer) {
        this.drawListener = drawDeferrer;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnDrawListener(this.drawListener);
        // Removed on attach or on detach, so a view detached before ever attaching drops this
        // listener without adding the draw listener.
        view.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
    }
}
