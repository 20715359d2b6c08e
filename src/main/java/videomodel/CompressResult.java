package videomodel;

/**
 * The outcome of compressing one video: the file written (or the original when compressing would
 * not make it smaller), its size in bytes and pixels, or the error.
 */
public final class CompressResult {
    public CacheFile2 item;
    public boolean success;
    public String errorMessage;
    public String outputPath;
    public long compressedSize;
    public int width;
    public int height;

    public static CompressResult create(CacheFile2 item, int height, int width, long compressedSize, String outputPath) {
        CompressResult result = new CompressResult();
        result.item = item;
        result.success = true;
        result.height = height;
        result.width = width;
        result.compressedSize = compressedSize;
        result.outputPath = outputPath;
        return result;
    }
}
