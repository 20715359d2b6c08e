package imageeffect;

/**
 * A thumbnail's cross-fade from the placeholder to the loaded image.
 */
public final class ThumbnailTransition {
    /**
     * Length of the cross-fade in milliseconds, the same for every thumbnail.
     */
    public final int durationMillis = 300;
}
