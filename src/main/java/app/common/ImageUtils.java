/*
 * Reads and writes image metadata through ExifReader and decodes image files into small, upright
 * bitmaps. writeExifTags takes a tag-to-string map, normalizes each value, encodes it into the
 * reader's per-group attribute maps in the file's byte order and saves once at the end;
 * readExifTags returns a map of the same shape for a fixed tag list. decodeOrientedBitmap and
 * getExifDateTime read the orientation and date tags from a file, and mirrorRotate transforms a
 * bitmap already in memory. The class holds no state besides the shared logger.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.core2.Logger;

import exif.ExifReader;

import strings.LogMessageBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class ImageUtils {
    /**
     * log is the same instance as LOG, so either name writes to one logger.
     */
    public static final Logger LOG = Logger.forClass(ImageUtils.class);
    public static final Logger log = LOG;

    /** Same as {@link #readExifTags(String)}. */
    public static HashMap<String, String> readExif(String path) {
        return readExifTags(path);
    }

    /** Same as {@link #writeExifTags(File, HashMap)}. */
    public static void writeExif(File file, HashMap<String, String> exifMap) {
        writeExifTags(file, exifMap);
    }

    /**
     * Each entry is checked and converted, then written into every tag group whose map knows the
     * key; a null value removes the tag from those groups. A null map is only logged, and a file
     * ExifReader cannot open is logged and left untouched. Entries with an invalid date, timestamp
     * or number are skipped with a warning while the rest go on.
     */
    public static void writeExifTags(File file, HashMap<String, String> exifMap) {
        if(exifMap == null) {
            LOG.error("exif to write is null", null);
        } else {
            String path = file.getAbsolutePath();
            ExifReader exif;
            try {
                exif = new ExifReader(path);
            } catch (IOException e) {
                LOG.error((new StringBuilder()).append("cannot get exif interface: ").append(e).toString(), null);
                return;
            }

            for (Map.Entry<String, String> entry : exifMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Read once per entry for the debug logs and the hand-packed cases below.
                int[] bytesPerFormat = ExifReader.BYTES_PER_FORMAT;
                boolean debug = ExifReader.DEBUG;
                // Thrown inside the loop before saveAttributes, so a null key means nothing from
                // the map is written to the file.
                if (key == null) {
                    throw new NullPointerException("tag shouldn't be null");
                }
                // Date values must be 19 characters; the "-" separated form is stored with ":"
                if (("DateTime".equals(key) || "DateTimeOriginal".equals(key) || "DateTimeDigitized".equals(key))
                        && value != null) {
                    boolean dateTimeValid = ExifReader.DATE_TIME_PRIMARY_PATTERN.matcher(value).find();
                    boolean dateValid = ExifReader.DATE_TIME_SECONDARY_PATTERN.matcher(value).find();
                    // A wrong length or no pattern match skips only this entry; this continue and
                    // the ones in the conversions below move on to the next map entry.
                    if (value.length() != 19 || !dateTimeValid && !dateValid) {
                        Log.w("ExifInterface", "Invalid value for " + key + " : " + value);
                        continue;
                    }
                    // Only the dash form is rewritten, and every dash in it is replaced, so the
                    // stored value uses colons.
                    if (dateValid) {
                        value = value.replaceAll("-", ":");
                    }
                }
                if ("ISOSpeedRatings".equals(key)) {
                    if (debug) {
                        Log.d("ExifInterface",
                                "setAttribute: Replacing TAG_ISO_SPEED_RATINGS with TAG_PHOTOGRAPHIC_SENSITIVITY.");
                    }
                    // Renamed before the conversions and group lookups below, so those see the new
                    // key.
                    key = "PhotographicSensitivity";
                }
                // Some tags are given as decimals or h:m:s and are stored as rationals
                if (value != null && ExifReader.CONVERTIBLE_TAGS.contains(key)) {
                    if (key.equals("GPSTimeStamp")) {
                        Matcher matcher = ExifReader.GPS_TIMESTAMP_PATTERN.matcher(value);
                        if (!matcher.find()) {
                            Log.w("ExifInterface", "Invalid value for " + key + " : " + value);
                            continue;
                        }
                        // Each captured group is parsed as an int and given a denominator of 1:
                        // groups 12, 5 and 9 give 12/1,5/1,9/1.
                        value = Integer.parseInt(matcher.group(1)) + "/1," + Integer.parseInt(matcher.group(2)) + "/1,"
                                + Integer.parseInt(matcher.group(3)) + "/1";
                    } else {
                        try {
                            // Four decimal places are kept and the rest truncated toward zero:
                            // 2.54321 becomes 25432/10000 and -1.5 becomes -15000/10000.
                            value = (long) (Double.parseDouble(value) * 10000.0) + "/10000";
                        } catch (NumberFormatException e) {
                            Log.w("ExifInterface", "Invalid value for " + key + " : " + value);
                            continue;
                        }
                    }
                }
                for (int group = 0; group < ExifReader.IFD_TAG_GROUPS.length; group++) {
                    // Group 4 is only touched when the file has a thumbnail, and a key found in
                    // several group maps is written into each of them.
                    if (group != 4 || exif.hasThumbnail) {
                        ExifReader.Tag tag = ExifReader.TAG_MAPS[group].get(key);
                        if (tag != null) {
                            int dataFormat = tag.secondaryFormat;
                            int primaryFormat = tag.primaryFormat;
                            HashMap<String, ExifReader.Attribute>[] attributes = exif.attributes;
                            if (value == null) {
                                attributes[group].remove(key);
                            } else {
                                // guessDataFormat returns up to two candidate format codes for the
                                // string, the second being -1 when there is none.
                                Pair pair = ExifReader.guessDataFormat(value);
                                // The format is chosen in order: the primary format if either
                                // guess matches it, else the secondary format if it exists and
                                // either guess matches it, else the primary format when it is 1, 2
                                // or 7, whose cases below take any string; otherwise this group is
                                // skipped and the loop goes on to the next group, not the next
                                // entry.
                                if (primaryFormat != ((Integer) pair.first).intValue()
                                        && primaryFormat != ((Integer) pair.second).intValue()) {
                                    if (dataFormat == -1 || dataFormat != ((Integer) pair.first).intValue()
                                            && dataFormat != ((Integer) pair.second).intValue()) {
                                        if (primaryFormat != 1 && primaryFormat != 7 && primaryFormat != 2) {
                                            if (debug) {
                                                StringBuilder builder = LogMessageBuilder.concat("Given tag (", key,
                                                        ") value didn't match with one of expected formats: ");
                                                String[] formatNames = ExifReader.FORMAT_NAMES;
                                                StringBuilder builder1 = builder.append(formatNames[primaryFormat]);
                                                String secondGuess = "";
                                                StringBuilder builder2 = builder1
                                                        .append(dataFormat == -1 ? "" : ", " + formatNames[dataFormat])
                                                        .append(" (guess: ")
                                                        .append(formatNames[((Integer) pair.first).intValue()]);
                                                if (((Integer) pair.second).intValue() != -1) {
                                                    secondGuess = ", " + formatNames[((Integer) pair.second).intValue()];
                                                }
                                                Log.d("ExifInterface", builder2.append(secondGuess).append(")").toString());
                                            }
                                            continue;
                                        }
                                        // Only reached for 1, 2 or 7, so the string is stored in
                                        // the primary format even though the guesses differ.
                                        dataFormat = primaryFormat;
                                    }
                                } else {
                                    dataFormat = primaryFormat;
                                }
                                switch (dataFormat) {
                                    case 1: {
                                        HashMap<String, ExifReader.Attribute> groupAttributes = attributes[group];
                                        ExifReader.Attribute attribute;
                                        // A single 0 or 1 is stored as that raw byte value; any
                                        // other string is stored as its ASCII bytes, so 1 becomes
                                        // the byte 1 but 12 becomes two character bytes.
                                        if (value.length() == 1 && value.charAt(0) >= '0' && value.charAt(0) <= '1') {
                                            byte[] singleByte = {(byte) (value.charAt(0) - 48)};
                                            attribute = new ExifReader.Attribute(1, 1, singleByte);
                                        } else {
                                            byte[] bytes = value.getBytes(ExifReader.ASCII);
                                            attribute = new ExifReader.Attribute(1, bytes.length, bytes);
                                        }
                                        groupAttributes.put(key, attribute);
                                        break;
                                    }
                                    case 2:
                                    case 7: {
                                        attributes[group].put(key, ExifReader.Attribute.fromString(value));
                                        break;
                                    }
                                    case 3: {
                                        // The -1 limit keeps trailing empty parts, so 1,2, yields
                                        // an empty third part; Integer.parseInt then throws
                                        // NumberFormatException, which is not caught in this
                                        // method, so the save is skipped.
                                        String[] parts = value.split(",", -1);
                                        int[] ints = new int[parts.length];
                                        for (int i = 0; i < parts.length; i++) {
                                            ints[i] = Integer.parseInt(parts[i]);
                                        }
                                        attributes[group].put(key, ExifReader.Attribute.fromInts(ints, exif.byteOrder));
                                        break;
                                    }
                                    case 4: {
                                        String[] parts = value.split(",", -1);
                                        long[] longs = new long[parts.length];
                                        for (int i = 0; i < parts.length; i++) {
                                            longs[i] = Long.parseLong(parts[i]);
                                        }
                                        attributes[group].put(key, ExifReader.Attribute.fromLongs(longs, exif.byteOrder));
                                        break;
                                    }
                                    case 5: {
                                        String[] parts = value.split(",", -1);
                                        ExifReader.Rational[] rationals = new ExifReader.Rational[parts.length];
                                        for (int i = 0; i < parts.length; i++) {
                                            // Numerator and denominator are parsed as doubles and
                                            // truncated to long, so 7.9/2 gives 7 and 2; a part
                                            // with no slash throws ArrayIndexOutOfBoundsException.
                                            String[] fraction = parts[i].split("/", -1);
                                            rationals[i] = new ExifReader.Rational((long) Double.parseDouble(fraction[0]),
                                                    (long) Double.parseDouble(fraction[1]));
                                        }
                                        attributes[group].put(key, ExifReader.Attribute.fromRationals(rationals, exif.byteOrder));
                                        break;
                                    }
                                    case 9: {
                                        String[] parts = value.split(",", -1);
                                        int length = parts.length;
                                        int[] ints = new int[length];
                                        for (int i = 0; i < parts.length; i++) {
                                            ints[i] = Integer.parseInt(parts[i]);
                                        }
                                        HashMap<String, ExifReader.Attribute> groupAttributes = attributes[group];
                                        ByteOrder byteOrder = exif.byteOrder;
                                        // Packed by hand in the file's byte order: the buffer
                                        // holds bytesPerFormat[9] bytes per value and the
                                        // attribute count is the number of parts, so three values
                                        // take 3 * bytesPerFormat[9] bytes.
                                        ByteBuffer buffer = ByteBuffer.wrap(new byte[bytesPerFormat[9] * length]);
                                        buffer.order(byteOrder);
                                        for (int i = 0; i < length; i++) {
                                            buffer.putInt(ints[i]);
                                        }
                                        groupAttributes.put(key, new ExifReader.Attribute(9, length, buffer.array()));
                                        break;
                                    }
                                    case 10: {
                                        String[] parts = value.split(",", -1);
                                        int length = parts.length;
                                        ExifReader.Rational[] rationals = new ExifReader.Rational[length];
                                        for (int i = 0; i < parts.length; i++) {
                                            String[] fraction = parts[i].split("/", -1);
                                            rationals[i] = new ExifReader.Rational((long) Double.parseDouble(fraction[0]),
                                                    (long) Double.parseDouble(fraction[1]));
                                        }
                                        HashMap<String, ExifReader.Attribute> groupAttributes = attributes[group];
                                        ByteOrder byteOrder = exif.byteOrder;
                                        ByteBuffer buffer = ByteBuffer.wrap(new byte[bytesPerFormat[10] * length]);
                                        buffer.order(byteOrder);
                                        for (int i = 0; i < length; i++) {
                                            ExifReader.Rational rational = rationals[i];
                                            // Each rational is written as two ints, numerator then
                                            // denominator, with the long parts cast down to int.
                                            buffer.putInt((int) rational.numerator);
                                            buffer.putInt((int) rational.denominator);
                                        }
                                        groupAttributes.put(key, new ExifReader.Attribute(10, length, buffer.array()));
                                        break;
                                    }
                                    case 12: {
                                        String[] parts = value.split(",", -1);
                                        int length = parts.length;
                                        double[] doubles = new double[length];
                                        for (int i = 0; i < parts.length; i++) {
                                            doubles[i] = Double.parseDouble(parts[i]);
                                        }
                                        HashMap<String, ExifReader.Attribute> groupAttributes = attributes[group];
                                        ByteOrder byteOrder = exif.byteOrder;
                                        // Each double is parsed from its part and written with
                                        // putDouble in the file's byte order.
                                        ByteBuffer buffer = ByteBuffer.wrap(new byte[bytesPerFormat[12] * length]);
                                        buffer.order(byteOrder);
                                        for (int i = 0; i < length; i++) {
                                            buffer.putDouble(doubles[i]);
                                        }
                                        groupAttributes.put(key, new ExifReader.Attribute(12, length, buffer.array()));
                                        break;
                                    }
                                    default:
                                        // Any other format code leaves this group's attributes as
                                        // they were.
                                        if (debug) {
                                            Log.d("ExifInterface", "Data format isn't one of expected formats: " + dataFormat);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            try {
                // Runs once after all entries, so the file is written at most once per call; an
                // IOException is logged and not rethrown.
                exif.saveAttributes();
            } catch (IOException e) {
                LOG.error((new StringBuilder()).append("cannot save exif attributes: ").append(e).toString(), null);
            }
        }
    }

    /**
     * Returns null for a null or empty path and an empty map when ExifReader cannot open the file.
     * Otherwise every listed tag is put as a key with whatever getAttribute returns, so passing
     * this map to writeExifTags removes any tag whose value came back null.
     */
    public static HashMap<String, String> readExifTags(String path) {
        HashMap<String, String> attributes;
        ExifReader exif;
        if(TextUtils.isEmpty(path)) {
            LOG.error("file is not available", null);
            attributes = null;
        } else {
            String[] tags = new String[]{"Orientation", "GPSVersionID", "GPSLatitudeRef", "GPSLatitude", "GPSLongitudeRef", "GPSLongitude", "GPSAltitudeRef", "GPSAltitude", "GPSTimeStamp", "GPSSatellites", "GPSStatus", "GPSMeasureMode", "GPSDOP", "GPSSpeedRef", "GPSSpeed", "GPSTrackRef", "GPSTrack", "GPSImgDirectionRef", "GPSImgDirection", "GPSMapDatum", "GPSProcessingMethod", "GPSAreaInformation", "GPSDateStamp", "GPSDifferential", "DateTime", "DateTimeOriginal", "DateTimeDigitized", "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized", "SceneCaptureType", "ImageWidth", "ImageLength"};
            attributes = new HashMap();

            try {
                exif = new ExifReader(path);
            } catch (IOException e) {
                LOG.error((new StringBuilder()).append("cannot get exif interface: ").append(e).toString(), null);
                return attributes;
            }

            for(int i = 0; i < tags.length; ++i) {
                String tag = tags[i];
                String attribute = exif.getAttribute(tag);
                attributes.put(tag, attribute);
            }

            return attributes;
        }

        return attributes;
    }

    public static Bitmap decodeOrientedBitmap(File imageFile) {
        // Decodes twice, first only the bounds to pick a sample size and then the pixels, and then
        // rotates by the EXIF orientation. Returns null when decoding throws or yields no bitmap.
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), boundsOptions);
        int inSampleSize = 1;
        if(boundsOptions.outHeight > 128 || boundsOptions.outWidth > 128) {
            int heightRatio = Math.round((float)boundsOptions.outHeight / (float)128);
            int widthRatio = Math.round((float)boundsOptions.outWidth / (float)128);
            // Taking the smaller ratio keeps the shorter side near 128 pixels or more: a 4000 x
            // 3000 image gives ratios 23 and 31, so inSampleSize is 23.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        boundsOptions.inSampleSize = inSampleSize;
        // The same options object is reused for the real decode, so inJustDecodeBounds must be
        // reset or no pixels would be returned.
        boundsOptions.inJustDecodeBounds = false;

        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), boundsOptions);
        } catch (Exception e) {
            LOG.error(null, e);
            return null;
        }

        if(decoded == null) {
            return null;
        }

        // Defaults to 1 so an unreadable EXIF block leaves the bitmap unrotated.
        int orientation = 1;
        try {
            ExifReader exif = new ExifReader(imageFile.getAbsolutePath());
            orientation = exif.getOrientation();
        } catch (IOException e) {
            LOG.error(null, e);
        }

        // Orientation 6, 3 and 8 need a rotation of 90, 180 and 270 degrees
        Matrix matrix = null;
        // Any other orientation value leaves matrix null, and the decoded bitmap is returned as
        // is.
        if(orientation == 6 || orientation == 3 || orientation == 8) {
            matrix = new Matrix();
            if(orientation == 6) {
                matrix.postRotate(90.0F, 0.0F, 0.0F);
                matrix.postTranslate((float)(-decoded.getHeight()), 0.0F);
            } else if(orientation == 3) {
                matrix.postRotate(180.0F, 0.0F, 0.0F);
                matrix.postTranslate((float)(-decoded.getWidth()), (float)(-decoded.getHeight()));
            } else {
                matrix.postRotate(270.0F, 0.0F, 0.0F);
                matrix.postTranslate(0.0F, (float)(-decoded.getWidth()));
            }
        }

        Bitmap bitmap = null;
        if(matrix != null) {
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
        } else {
            bitmap = decoded;
        }

        // createBitmap can return its source when no new bitmap is needed, so decoded is recycled
        // only when a different bitmap is returned.
        if(bitmap != decoded) {
            decoded.recycle();
        }

        return bitmap;
    }

    public static long getExifDateTime(File imageFile) {
        // Returns epoch milliseconds for the DateTime tag, parsed in the device's default time
        // zone, or 0 when the tag is absent, the file cannot be read or the text does not parse.
        long lastModifiedTime = 0L;

        try {
            SimpleDateFormat exifSdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String dateTimeText = (new ExifReader(imageFile.getAbsolutePath())).getAttribute("DateTime");
            if(dateTimeText != null) {
                Date date = exifSdf.parse(dateTimeText);
                if(date != null) {
                    lastModifiedTime = date.getTime();
                }
            }
        } catch (IOException | ParseException e) {
            LOG.error(null, e);
        }

        return lastModifiedTime;
    }

    public static Bitmap mirrorRotate(Bitmap originBitmap, float rotateDegrees) {
        // Rotates by rotateDegrees and then flips left to right, with filtering on; the original
        // bitmap is left for the caller to manage.
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateDegrees);
        matrix.postScale(-1.0F, 1.0F);
        return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
    }
}
