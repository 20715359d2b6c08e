package transcode;

/**
 * The video file a compression reads.
 */
public final class VideoSource {
    public String path;
}
