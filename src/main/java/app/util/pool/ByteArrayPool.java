/*
 * ArrayPool for byte arrays; getSize is the array length and each element counts as one byte.
 */
package app.util.pool;

public final class ByteArrayPool implements ArrayPool<byte[]> {
    public final String getTag() {
        return "ByteArrayPool";
    }

    public final int getSize(byte[] array) {
        return array.length;
    }

    public final int getElementSize() {
        return 1;
    }

    public final byte[] newArray(int length) {
        return new byte[length];
    }
}
