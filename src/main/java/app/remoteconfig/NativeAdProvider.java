package app.remoteconfig;

/**
 * Appends several parts to a builder in order, e.g. (log, key, "=", value, ",").
 */
public final class NativeAdProvider {

    public static void appendAll(StringBuilder builder, String... parts) {
        // StringBuilder appends a null part as the text "null".
        for (String part : parts) {
            builder.append(part);
        }
    }
}
