package exif;

import android.media.ExifInterface;
import android.util.Pair;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * The EXIF tags of one image file. Reading goes through the platform's ExifInterface; tags to
 * write are kept per IFD group as typed attributes (format, count, raw bytes), and
 * saveAttributes() writes every changed or removed tag back into the file.
 */
public final class ExifReader {
    public static final boolean DEBUG = false;

    /** Bytes of one value of each data format (index = format number). */
    public static final int[] BYTES_PER_FORMAT = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 1};
    /**
     * Indexed like BYTES_PER_FORMAT. Index 0 is unused, so format numbers run from 1 to 13.
     */
    public static final String[] FORMAT_NAMES = {"", "BYTE", "STRING", "USHORT", "ULONG", "URATIONAL", "SBYTE",
            "UNDEFINED", "SSHORT", "SLONG", "SRATIONAL", "SINGLE", "DOUBLE", "IFD"};
    public static final Charset ASCII = StandardCharsets.US_ASCII;

    /**
     * Matches "yyyy:MM:dd HH:mm:ss", the EXIF date-time form. The secondary pattern takes dashes
     * in the date part instead.
     */
    public static final Pattern DATE_TIME_PRIMARY_PATTERN = Pattern.compile("^(\\d{4}):(\\d{2}):(\\d{2})\\s(\\d{2}):(\\d{2}):(\\d{2})$");
    public static final Pattern DATE_TIME_SECONDARY_PATTERN = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})\\s(\\d{2}):(\\d{2}):(\\d{2})$");
    /**
     * Hours, minutes and seconds, each with any number of digits.
     */
    public static final Pattern GPS_TIMESTAMP_PATTERN = Pattern.compile("^(\\d+):(\\d+):(\\d+)$");
    /** Tags that may be given as a decimal (or h:m:s) and are stored as rationals. */
    public static final HashSet<String> CONVERTIBLE_TAGS = new HashSet<>(Arrays.asList(
            "FNumber", "DigitalZoomRatio", "ExposureTime", "SubjectDistance", "GPSTimeStamp"));

    /** The IFD groups: 0 primary image, 1 Exif, 2 GPS, 3 interoperability, 4 thumbnail. */
    public static final Tag[][] IFD_TAG_GROUPS;
    /**
     * One map per group, keyed by tag name and indexed like IFD_TAG_GROUPS.
     */
    public static final HashMap<String, Tag>[] TAG_MAPS;

    static {
        // Arguments are name, tag number, primary format and optional secondary format. For
        // example, ImageWidth is USHORT (3) or ULONG (4).
        Tag[] primary = {
                new Tag("ImageWidth", 256, 3, 4),
                new Tag("ImageLength", 257, 3, 4),
                new Tag("Orientation", 274, 3),
                new Tag("DateTime", 306, 2),
        };
        Tag[] exifTags = {
                new Tag("ExposureTime", 33434, 5),
                new Tag("FNumber", 33437, 5),
                new Tag("PhotographicSensitivity", 34855, 3),
                new Tag("DateTimeOriginal", 36867, 2),
                new Tag("DateTimeDigitized", 36868, 2),
                new Tag("OffsetTime", 36880, 2),
                new Tag("OffsetTimeOriginal", 36881, 2),
                new Tag("OffsetTimeDigitized", 36882, 2),
                new Tag("SubjectDistance", 37382, 5),
                new Tag("SubSecTime", 37520, 2),
                new Tag("SubSecTimeOriginal", 37521, 2),
                new Tag("SubSecTimeDigitized", 37522, 2),
                new Tag("DigitalZoomRatio", 41988, 5),
                new Tag("SceneCaptureType", 41990, 3),
        };
        // GPS tag numbers restart at 0, so a number is only unique within its group.
        Tag[] gps = {
                new Tag("GPSVersionID", 0, 1),
                new Tag("GPSLatitudeRef", 1, 2),
                new Tag("GPSLatitude", 2, 5, 10),
                new Tag("GPSLongitudeRef", 3, 2),
                new Tag("GPSLongitude", 4, 5, 10),
                new Tag("GPSAltitudeRef", 5, 1),
                new Tag("GPSAltitude", 6, 5),
                new Tag("GPSTimeStamp", 7, 5),
                new Tag("GPSSatellites", 8, 2),
                new Tag("GPSStatus", 9, 2),
                new Tag("GPSMeasureMode", 10, 2),
                new Tag("GPSDOP", 11, 5),
                new Tag("GPSSpeedRef", 12, 2),
                new Tag("GPSSpeed", 13, 5),
                new Tag("GPSTrackRef", 14, 2),
                new Tag("GPSTrack", 15, 5),
                new Tag("GPSImgDirectionRef", 16, 2),
                new Tag("GPSImgDirection", 17, 5),
                new Tag("GPSMapDatum", 18, 2),
                new Tag("GPSProcessingMethod", 27, 7),
                new Tag("GPSAreaInformation", 28, 7),
                new Tag("GPSDateStamp", 29, 2),
                new Tag("GPSDifferential", 30, 3),
        };
        Tag[] interoperability = {
                new Tag("InteroperabilityIndex", 1, 2),
        };
        // Uses the same names and numbers as the primary group. ExifInterface is looked up by name
        // only, so both groups read the same value.
        Tag[] thumbnail = {
                new Tag("ImageWidth", 256, 3, 4),
                new Tag("ImageLength", 257, 3, 4),
                new Tag("Orientation", 274, 3),
                new Tag("DateTime", 306, 2),
        };
        IFD_TAG_GROUPS = new Tag[][]{primary, exifTags, gps, interoperability, thumbnail};
        @SuppressWarnings("unchecked")
        HashMap<String, Tag>[] maps = new HashMap[IFD_TAG_GROUPS.length];
        for (int group = 0; group < IFD_TAG_GROUPS.length; group++) {
            maps[group] = new HashMap<>();
            for (Tag tag : IFD_TAG_GROUPS[group]) {
                // Names are unique within each group here. A duplicate name would keep only the
                // last Tag.
                maps[group].put(tag.name, tag);
            }
        }
        TAG_MAPS = maps;
    }

    public final ExifInterface exif;
    /** Tags of each group, as written on save. Filled with the tags the file has. */
    public final HashMap<String, Attribute>[] attributes;
    /**
     * Fixed order. The from* builders and getStringValue must use the same order, or multi-byte
     * values come back scrambled.
     */
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final boolean hasThumbnail;

    @SuppressWarnings("unchecked")
    public ExifReader(String path) throws IOException {
        this.exif = new ExifInterface(path);
        this.hasThumbnail = exif.hasThumbnail();
        // Every group gets a map, even the thumbnail group when the file has no thumbnail, so
        // attributes[group] is never null.
        this.attributes = new HashMap[IFD_TAG_GROUPS.length];
        for (int group = 0; group < IFD_TAG_GROUPS.length; group++) {
            attributes[group] = new HashMap<>();
            // Without a thumbnail, group 4 stays an empty map and saving writes nothing from it.
            if (group == 4 && !hasThumbnail) {
                continue;
            }
            for (Tag tag : IFD_TAG_GROUPS[group]) {
                String value = exif.getAttribute(tag.name);
                if (value != null) {
                    // Every value read is kept as a STRING attribute, whatever the tag's own
                    // format. getStringValue gives the same text back on save.
                    attributes[group].put(tag.name, Attribute.fromString(value));
                }
            }
        }
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    /** The orientation tag, 1 (normal) when the file has none. */
    public int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /** Writes every tag kept in the groups into the file; a tag no group keeps any more is removed. */
    public void saveAttributes() throws IOException {
        HashMap<String, String> values = new HashMap<>();
        HashSet<String> known = new HashSet<>();
        // Groups are walked in order 0 to 4, so a name kept in several groups takes the lower
        // group's value. Primary wins over thumbnail.
        for (int group = 0; group < IFD_TAG_GROUPS.length; group++) {
            for (Tag tag : IFD_TAG_GROUPS[group]) {
                known.add(tag.name);
            }
            for (java.util.Map.Entry<String, Attribute> entry : attributes[group].entrySet()) {
                if (!values.containsKey(entry.getKey())) {
                    values.put(entry.getKey(), entry.getValue().getStringValue(byteOrder));
                }
            }
        }
        // Only names listed in IFD_TAG_GROUPS are written. Other tags in the file are left as they
        // are.
        for (String name : known) {
            String value = values.get(name);
            // A null value is set only for a tag the file has, which removes it. Tags absent on
            // both sides are not touched.
            if (value != null || exif.getAttribute(name) != null) {
                exif.setAttribute(name, value);
            }
        }
        // Nothing reaches the file before this call.
        exif.saveAttributes();
    }

    /**
     * The data formats a text value fits, best first (second is -1 when only one fits): e.g.
     * "5" is USHORT or ULONG, "-5" SLONG, "1/3" SRATIONAL or URATIONAL, "1.5" DOUBLE, else STRING.
     */
    public static Pair<Integer, Integer> guessDataFormat(String value) {
        if (value.contains(",")) {
            // Limit -1 keeps trailing empty parts, so "1,2," is checked as three parts.
            String[] parts = value.split(",", -1);
            Pair<Integer, Integer> format = guessDataFormat(parts[0]);
            // If the first part only fits STRING, the whole list is STRING.
            if (format.first == 2) {
                return format;
            }
            for (int i = 1; i < parts.length; i++) {
                Pair<Integer, Integer> guess = guessDataFormat(parts[i]);
                int first = -1;
                int second = -1;
                if (guess.first.equals(format.first) || guess.second.equals(format.first)) {
                    first = format.first;
                }
                if (format.second != -1 && (guess.first.equals(format.second) || guess.second.equals(format.second))) {
                    second = format.second;
                }
                // Neither candidate fits this part, so the list falls back to STRING. For example,
                // "5,-5" gives (3,4) and then (9,-1), which leads to STRING.
                if (first == -1 && second == -1) {
                    return new Pair<>(2, -1);
                }
                // Narrows to the one candidate that still fits. For example, "5,70000" gives (3,4)
                // and then (4,-1), which leads to (4,-1). When both fit, format stays as it is.
                if (first == -1) {
                    format = new Pair<>(second, -1);
                } else if (second == -1) {
                    format = new Pair<>(first, -1);
                }
            }
            return format;
        }
        if (value.contains("/")) {
            String[] fraction = value.split("/", -1);
            if (fraction.length == 2) {
                try {
                    // The cast drops any fraction, so "1.5/2" is range-checked as 1/2.
                    long numerator = (long) Double.parseDouble(fraction[0]);
                    long denominator = (long) Double.parseDouble(fraction[1]);
                    // Any negative part fits only SRATIONAL.
                    if (numerator < 0 || denominator < 0) {
                        return new Pair<>(10, -1);
                    }
                    // A part above Integer.MAX_VALUE does not fit a signed 32-bit value. For
                    // example, "3000000000/1" is URATIONAL only.
                    if (numerator > Integer.MAX_VALUE || denominator > Integer.MAX_VALUE) {
                        return new Pair<>(5, -1);
                    }
                    // Both parts fit both formats, and the signed one is listed first.
                    return new Pair<>(10, 5);
                } catch (NumberFormatException e) {
                    // not a number: a string
                }
            }
            // Anything other than exactly two parts, such as "1/2/3", is STRING.
            return new Pair<>(2, -1);
        }
        try {
            long number = Long.parseLong(value);
            // 0 to 65535 fits USHORT, with ULONG as the fallback.
            if (number >= 0 && number <= 65535) {
                return new Pair<>(3, 4);
            }
            // A negative whole number fits only SLONG.
            if (number < 0) {
                return new Pair<>(9, -1);
            }
            return new Pair<>(4, -1);
        } catch (NumberFormatException e) {
            // not an integer
        }
        try {
            Double.parseDouble(value);
            // A value that only parses as a double, such as "1.5", is DOUBLE.
            return new Pair<>(12, -1);
        } catch (NumberFormatException e) {
            // not a number
        }
        return new Pair<>(2, -1);
    }

    /** One EXIF tag: its name, number and the formats it may be stored in (-1: none). */
    public static final class Tag {
        public final String name;
        public final int number;
        public final int primaryFormat;
        public final int secondaryFormat;

        public Tag(String name, int number, int primaryFormat) {
            this(name, number, primaryFormat, -1);
        }

        public Tag(String name, int number, int primaryFormat, int secondaryFormat) {
            this.name = name;
            this.number = number;
            this.primaryFormat = primaryFormat;
            this.secondaryFormat = secondaryFormat;
        }
    }

    /** A fraction numerator/denominator. */
    public static final class Rational {
        public final long numerator;
        public final long denominator;

        public Rational(long numerator, long denominator) {
            this.numerator = numerator;
            this.denominator = denominator;
        }

        @Override
        public String toString() {
            return numerator + "/" + denominator;
        }
    }

    /** A tag value as stored: its format, number of values and raw bytes. */
    public static final class Attribute {
        public final int format;
        public final int numberOfComponents;
        public final byte[] bytes;

        public Attribute(int format, int numberOfComponents, byte[] bytes) {
            this.format = format;
            this.numberOfComponents = numberOfComponents;
            this.bytes = bytes;
        }

        public static Attribute fromString(String value) {
            // The count includes the trailing NUL, so "abc" is stored as 4 bytes with a count of
            // 4.
            byte[] bytes = (value + '\0').getBytes(ASCII);
            return new Attribute(2, bytes.length, bytes);
        }

        public static Attribute fromInts(int[] values, ByteOrder byteOrder) {
            // Two bytes per value. Each value keeps only its low 16 bits, so 70000 is stored as
            // 4464.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[BYTES_PER_FORMAT[3] * values.length]);
            buffer.order(byteOrder);
            for (int value : values) {
                buffer.putShort((short) value);
            }
            return new Attribute(3, values.length, buffer.array());
        }

        public static Attribute fromLongs(long[] values, ByteOrder byteOrder) {
            ByteBuffer buffer = ByteBuffer.wrap(new byte[BYTES_PER_FORMAT[4] * values.length]);
            buffer.order(byteOrder);
            for (long value : values) {
                // Keeps only the low 32 bits of each value.
                buffer.putInt((int) value);
            }
            return new Attribute(4, values.length, buffer.array());
        }

        public static Attribute fromRationals(Rational[] values, ByteOrder byteOrder) {
            // Eight bytes per rational: numerator then denominator, 4 bytes each. The count is the
            // number of rationals.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[BYTES_PER_FORMAT[5] * values.length]);
            buffer.order(byteOrder);
            for (Rational value : values) {
                buffer.putInt((int) value.numerator);
                buffer.putInt((int) value.denominator);
            }
            return new Attribute(5, values.length, buffer.array());
        }

        /** The value as text, in the form ExifInterface takes (lists comma separated). */
        public String getStringValue(ByteOrder byteOrder) {
            // bytes must hold numberOfComponents values of this format. Reading past the end
            // throws BufferUnderflowException.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(byteOrder);
            StringBuilder sb = new StringBuilder();
            switch (format) {
                case 1:
                    // A single BYTE of 0 or 1 is read as a number. Any other BYTE data is read as
                    // text.
                    if (numberOfComponents == 1 && bytes.length == 1 && bytes[0] >= 0 && bytes[0] <= 1) {
                        return String.valueOf(bytes[0]);
                    }
                    return asciiText();
                case 2:
                case 7:
                    return asciiText();
                case 3:
                    for (int i = 0; i < numberOfComponents; i++) {
                        // The mask reads values as unsigned, so bytes FF FF give 65535, not -1.
                        sb.append(i == 0 ? "" : ",").append(buffer.getShort() & 0xffff);
                    }
                    return sb.toString();
                case 4:
                    for (int i = 0; i < numberOfComponents; i++) {
                        // Unsigned 32-bit: FF FF FF FF gives 4294967295.
                        sb.append(i == 0 ? "" : ",").append(buffer.getInt() & 0xffffffffL);
                    }
                    return sb.toString();
                case 9:
                    for (int i = 0; i < numberOfComponents; i++) {
                        // SLONG keeps its sign.
                        sb.append(i == 0 ? "" : ",").append(buffer.getInt());
                    }
                    return sb.toString();
                case 5:
                case 10:
                    for (int i = 0; i < numberOfComponents; i++) {
                        // URATIONAL halves are read unsigned and SRATIONAL halves signed.
                        long numerator = format == 5 ? buffer.getInt() & 0xffffffffL : buffer.getInt();
                        long denominator = format == 5 ? buffer.getInt() & 0xffffffffL : buffer.getInt();
                        sb.append(i == 0 ? "" : ",").append(numerator).append('/').append(denominator);
                    }
                    return sb.toString();
                case 12:
                    for (int i = 0; i < numberOfComponents; i++) {
                        sb.append(i == 0 ? "" : ",").append(buffer.getDouble());
                    }
                    return sb.toString();
                // Formats without a case here, such as SSHORT and SINGLE, come back as the ASCII
                // text of their bytes.
                default:
                    return asciiText();
            }
        }

        private String asciiText() {
            int end = bytes.length;
            // Trailing NULs are dropped so the terminator that fromString adds does not come back:
            // "abc\0" gives "abc".
            while (end > 0 && bytes[end - 1] == 0) {
                end--;
            }
            return new String(bytes, 0, end, ASCII);
        }
    }
}
