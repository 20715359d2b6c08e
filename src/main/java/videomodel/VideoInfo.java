package videomodel;

/**
 * Size, rotation and duration read from a video file's metadata.
 */
public final class VideoInfo {
    public final int width;
    public final int height;
    public final int rotation;
    public final long duration;
    /**
     * Not set by the constructor and left mutable, so it stays 0 until assigned.
     */
    public int bitrate;

    public VideoInfo(int width, int height, int rotation, long duration) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.duration = duration;
    }
}
