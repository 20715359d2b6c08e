package bytes;

/**
 * Searches a byte array for a byte sequence.
 */
public final class ByteSearch {

    /**
     * Index of the first occurrence of target in array, or -1. An empty target matches nowhere.
     */
    public static int indexOf(byte[] array, byte[] target) {
        // Without this check an empty target would match at index 0.
        if (target.length == 0) {
            return -1;
        }
        // i stops at array.length - target.length, so i + j stays in range. For example, a 5-byte
        // array with a 2-byte target tries i = 0 to 3. A target longer than the array gives -1.
        outer:
        for (int i = 0; i <= array.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (array[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
