/*
 * Immutable record of one touch on an ad view: the view's position and size, and the touch
 * coordinates, all as ints. equals compares all six fields, hashCode combines all six, and
 * toString lists them in constructor order. Nothing checks the values, so negative or zero sizes
 * are kept as given.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

import ag.t_2;

import androidx.activity.b_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdTouch {
    public final int touchX;
    public final int touchY;
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;

    /**
     * Height comes before width here, and the field declarations list touch coordinates first;
     * since every parameter is an int, a swapped argument compiles without warning.
     */
    public AdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdTouch)) {
            return false;
        }
        AdTouch adTouch = (AdTouch) other;
        // Two touches are equal only if all six ints match, including position and size of the
        // view, not just the touch point.
        return this.viewPositionX == adTouch.viewPositionX && this.viewPositionY == adTouch.viewPositionY && this.viewSizeHeight == adTouch.viewSizeHeight && this.viewSizeWidth == adTouch.viewSizeWidth && this.touchX == adTouch.touchX && this.touchY == adTouch.touchY;
    }

    @Override
    public final int hashCode() {
        // The fields are folded into the hash in constructor order, with touchY added last outside
        // the nested calls.
        return Integer.hashCode(this.touchY) + t_2.a(this.touchX, t_2.a(this.viewSizeWidth, t_2.a(this.viewSizeHeight, t_2.a(this.viewPositionY, Integer.hashCode(this.viewPositionX) * 31, 31), 31), 31), 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return b_2.a(new StringBuilder("AdTouch(viewPositionX=").append(this.viewPositionX).append(", viewPositionY=").append(this.viewPositionY)
                .append(", viewSizeHeight=").append(this.viewSizeHeight).append(", viewSizeWidth=").append(this.viewSizeWidth).append(", touchX=")
                .append(this.touchX).append(", touchY="), this.touchY, ')');
    }
}
