package imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

import imageeffect.ThumbnailTransition;

/**
 * How a video thumbnail appears once loaded: through its transition (a cross-fade).
 */
public final class ThumbnailOptions extends TransitionOptions<ThumbnailOptions, Drawable> {
    /**
     * The cross-fade used when the thumbnail appears; null until assigned.
     */
    public ThumbnailTransition transition;
}
