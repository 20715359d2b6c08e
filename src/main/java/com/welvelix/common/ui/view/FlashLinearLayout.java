/*
 * A LinearLayout that hands a flash effect to one FlashHelper, which is bound to the context and
 * this view when the layout is built. The helper paints over the layout's own drawing. Its pending
 * flashRunnable is removed from its view on detach. Turning flash on or off only sets the helper's
 * flag and asks for a redraw.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import flash.FlashHelper;

/**
 * A LinearLayout which can support flash action.
 */
public class FlashLinearLayout extends LinearLayout {

    public final FlashHelper flashHelper = new FlashHelper();

    public FlashLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashHelper.init(context, this);
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = flashHelper.view;
        if (view != null) {
            // Cancels queued flashRunnable posts before the layout leaves the window. The helper's
            // view can be null, hence the check.
            view.removeCallbacks(flashHelper.flashRunnable);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        flashHelper.draw(canvas);
    }

    public void setFlashEnabled(boolean flashEnabled) {
        flashHelper.flashEnabled = flashEnabled;
        View view = flashHelper.view;
        if (view != null) {
            view.invalidate();
        }
    }
}
