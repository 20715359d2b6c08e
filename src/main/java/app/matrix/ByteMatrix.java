/*
 * Stores bytes in a row-major array and prints them as a grid of 0, 1 and blanks.
 */
package app.matrix;

/**
 * A two-dimensional grid of bytes, stored row by row and addressed as (x, y).
 */
public final class ByteMatrix {

    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // The outer index is the row, so get and set take x, y but index cells[y][x].
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }


    public void set(int x, int y, int value) {
        // The cast keeps only the low eight bits, so 257 is stored as 1.
        cells[y][x] = (byte) value;
    }


    public void setBit(int x, int y, boolean bit) {
        cells[y][x] = bit ? (byte) 1 : (byte) 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = cells[y];
            for (int x = 0; x < width; x++) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any other value, such as 2 or -1, prints as two spaces so the columns stay
                    // aligned.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
