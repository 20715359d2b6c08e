package app.junk;

import app.core3.XorBase64Decoder;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a bundled resource stored XOR-ed with the app key; each byte is XOR-ed with the key byte at
 * its position. An empty key leaves the bytes as they are.
 */
public final class XorInputStream extends FilterInputStream {
    public final byte[] key;
    /**
     * Counts every byte read or skipped from the start, so the key byte stays aligned.
     */
    public long position = 0;

    public XorInputStream(InputStream in) {
        super(in);
        this.key = XorBase64Decoder.KEY;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b < 0) {
            return b;
        }
        // A negative key byte makes the XOR negative. The mask keeps the result in 0..255, so it
        // is never taken for end of stream (-1).
        return decode(b, position++) & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        // At end of stream count is -1, and the loop does not run.
        for (int i = 0; i < count; i++) {
            buffer[offset + i] = (byte) decode(buffer[offset + i], position++);
        }
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Skipped bytes still use up key positions.
        position += skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // Reset would rewind the stream but not position, which would misalign the key.
        return false;
    }

    public final int decode(int b, long index) {
        if (key.length == 0) {
            return b;
        }
        // With a 3-byte key, index 4 uses key[1] and index 5 uses key[2].
        return b ^ key[(int) (index % key.length)];
    }
}
