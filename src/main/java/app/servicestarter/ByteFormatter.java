package app.servicestarter;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * String helpers: byte sizes and durations for display, URL forms and hashes, default values.
 */
public final class ByteFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private ByteFormatter() {
    }

    /** Formats a byte count with the given number of decimals, e.g. (1, 1536) gives "1.5 KB". */
    public static String formatSize(int decimals, long bytes) {
        // Counts under 1024, negatives included, are shown as whole bytes without decimals.
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // Stops at PB, so larger counts show as thousands of PB. With 1 decimal, 1048576 gives
        // "1.0 MB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Negative decimals count as 0. The default locale may use a comma as the decimal
        // separator.
        return String.format(Locale.getDefault(), "%." + Math.max(decimals, 0) + "f %s", value, UNITS[unit]);
    }

    public static String format(int decimals, long bytes) {
        return formatSize(decimals, bytes);
    }

    public static String formatBytes(int decimals, long bytes) {
        return formatSize(decimals, bytes);
    }

    public static String formatAuto(int decimals, long bytes) {
        return formatSize(decimals, bytes);
    }

    /** Formats seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long seconds) {
        // Negative times show as zero. 65 gives "01:05" and 3725 gives "1:02:05"; minutes keep two
        // digits.
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(long seconds) {
        return formatTime(seconds);
    }

    /**
     * Both null and "" give the default.
     */
    public static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return orDefault(value, defaultValue);
    }

    /** The host of a URL in lower case (one entry per site), or null when it has none. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Trimmed first. A URL without a scheme, such as "example.com/a", parses without a host
        // and gives null.
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return host.toLowerCase(Locale.US);
    }

    /** A URL for display: without its scheme and trailing slash. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String text = url.trim();
        int index = text.indexOf("://");
        if (index >= 0) {
            text = text.substring(index + 3);
        }
        if (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /** MD5 hex of the text (upper case). */
    public static String hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // The text is hashed as UTF-8 bytes.
        byte[] bytes = digest.digest(text.getBytes("UTF-8"));
        return HexUtils.toHex(bytes);
    }

    /** MD5 hex of the text, or null when it can't be made. */
    public static String getMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return hash(text);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }

    /** A file name for a URL (its MD5), or null. */
    public static String toFileName(String url) {
        // The same URL always gives the same name; a null URL gives null.
        return getMd5(url);
    }

    /** An app label for display: no-break spaces made plain, trimmed. */
    public static String formatAppName(String label) {
        if (label == null) {
            return null;
        }
        // trim() only removes characters up to U+0020, so no-break spaces are made plain first.
        return label.replace('\u00A0', ' ').trim();
    }
}
