package app.network;

/**
 * Body of an upload request: the bytes sent as application/octet-stream.
 */
public final class ByteArrayRequestBody {
    /**
     * The array is stored as given, not copied, so later writes to it change the body.
     */
    public final byte[] bytes;

    public ByteArrayRequestBody(byte[] bytes) {
        this.bytes = bytes;
    }
}
