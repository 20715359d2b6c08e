package camera;

/**
 * Decoding of camera pictures (its log tag is registered by the application).
 */
public final class BitmapDecoder {
}
