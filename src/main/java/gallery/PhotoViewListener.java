package gallery;

/**
 * Told when the photo viewer closes, so the screen behind it can show selection changes made in it.
 */
public interface PhotoViewListener {
    /**
     * Called after the viewer has closed.
     */
    void onPhotoViewClosed();
}
