package app.jalrivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.core2.Logger;
import app.gallery.ImageModel;

/**
 * Photo compression: re-encodes an image file at a quality, JPEG for JPEG photos and WebP for
 * PNG ones.
 */
public final class JalriViaController {
    public static final Logger log = Logger.forClass(JalriViaController.class);
    private static volatile JalriViaController instance;

    public final Context context;

    private JalriViaController(Context context) {
        // The application context, so the singleton never holds an activity. The first caller's
        // context is the one kept.
        this.context = context.getApplicationContext();
    }

    public static JalriViaController getInstance(Context context) {
        if (instance == null) {
            synchronized (JalriViaController.class) {
                if (instance == null) {
                    instance = new JalriViaController(context);
                }
            }
        }
        return instance;
    }

    /** PNG photos become WebP (they are renamed to .webp after compressing); others are JPEG. */
    public static Bitmap.CompressFormat getCompressFormat(ImageModel imageModel) {
        // Only the MIME type decides, so a PNG with a null mimeType is written as JPEG.
        if (imageModel.mimeType != null && imageModel.mimeType.equalsIgnoreCase("image/png")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /** Decodes the image at path and writes it to outputFile at quality; false on any failure. */
    public static boolean compressImage(String path, int quality, File outputFile, Bitmap.CompressFormat format) {
        // decodeFile returns null for a missing or undecodable file.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            log.d("Fail to decode image, path: " + path, null);
            return false;
        }
        // Opening the stream replaces outputFile's content.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            // compress's own false is returned as is. Quality runs from 0 to 100.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            log.d("Fail to write compressed image, path: " + outputFile.getAbsolutePath(), e);
            return false;
        } finally {
            // The decoded bitmap is freed on every path, success included.
            bitmap.recycle();
        }
    }
}
