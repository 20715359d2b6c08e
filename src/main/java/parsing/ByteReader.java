package parsing;

/**
 * Reads big-endian values from a byte array at a moving position.
 */
public final class ByteReader {
    public final byte[] data;
    public final int limit;
    private int position;

    public ByteReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        // limit is used only by bytesLeft. Reads past it are not stopped until the end of the
        // array.
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Big-endian: bytes 01 02 03 04 read as 0x01020304. A first byte of 0x80 or more gives a
        // negative int.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
