package videomodel;

/**
 * A video on the device as the video compressor lists it: its MediaStore id, file, size, the time
 * it was added (ms), its duration (ms), size in pixels, bitrate and rotation, and the result of
 * compressing it once that has been done.
 */
public final class CacheFile2 {
    public final String id;
    public final String path;
    public final long size;
    public final long lastModified;
    public final long duration;
    public int width;
    public int height;
    public int bitrate;
    public int rotation;
    public CompressResult compressResult;

    public CacheFile2(String id, String path, long size, long lastModified, long duration, int width, int height) {
        this.id = id;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }
}
