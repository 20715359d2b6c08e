package host;

/**
 * Marks the screen hosting the file recycle bin list.
 */
public interface RecycleBinHost {
}
