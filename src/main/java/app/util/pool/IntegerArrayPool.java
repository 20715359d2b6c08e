/*
 * ArrayPool for int arrays: an int[] of length 256 reports size 256 and element size 4.
 */
package app.util.pool;

public final class IntegerArrayPool implements ArrayPool<int[]> {
    public final String getTag() {
        return "IntegerArrayPool";
    }

    public final int getSize(int[] array) {
        return array.length;
    }

    public final int getElementSize() {
        return 4;
    }

    public final int[] newArray(int length) {
        return new int[length];
    }
}
