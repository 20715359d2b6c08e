/*
 * On a global layout pass, removes a DrawDeferrer from the view's draw listeners; this is the
 * deferred removal that DrawDeferrer schedules after its first draw.
 */
package view.draw;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutDrawRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawDeferrer drawDeferrer;
    public final View view;

    public LayoutDrawRemover(DrawDeferrer drawDeferrer, View view) {
        this.drawDeferrer = drawDeferrer;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        DrawDeferrer drawDeferrer = this.drawDeferrer;
        // Throws NullPointerException here if no deferrer was given.
        drawDeferrer.getClass();
        this.view.getViewTreeObserver().removeOnDrawListener(drawDeferrer);
    }
}
