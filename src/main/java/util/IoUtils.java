package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers without throwing.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
