// Stand-in for com.bumptech.glide.request.target.CustomTarget (Glide, not served as a jar): a target
// that receives the loaded resource in onResourceReady, at a requested size.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> {
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;
    public final int width;
    public final int height;

    public CustomTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    /**
     * Glide throws for sizes that are neither positive nor SIZE_ORIGINAL; this stub keeps any
     * size.
     */
    public CustomTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
