package filetype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;

/**
 * Sorts a MIME type into a file type code: 1 APK, 2 audio, 3 web page, 4 contact card, 5 archive,
 * 6 e-book, 7 font, 8 code or markup, 9 image, 10 plain text, 11 PDF, 12 video, 13 word
 * processing, 14 spreadsheet, 15 presentation, 16 anything else.
 */
public final class FileTypeUtils {
    public static final int TYPE_APK = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_HTML = 3;
    public static final int TYPE_CONTACT = 4;
    public static final int TYPE_ARCHIVE = 5;
    public static final int TYPE_EBOOK = 6;
    public static final int TYPE_FONT = 7;
    public static final int TYPE_CODE = 8;
    public static final int TYPE_IMAGE = 9;
    public static final int TYPE_TEXT = 10;
    public static final int TYPE_PDF = 11;
    public static final int TYPE_VIDEO = 12;
    public static final int TYPE_WORD = 13;
    public static final int TYPE_SHEET = 14;
    public static final int TYPE_SLIDES = 15;
    public static final int TYPE_OTHER = 16;

    /**
     * null or empty gives 16. Matching ignores case, and the first matching rule wins, so the
     * order of the checks matters.
     */
    public static int getFileType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return TYPE_OTHER;
        }
        String mime = mimeType.toLowerCase(Locale.US);
        if (mime.equals("application/vnd.android.package-archive")) {
            return TYPE_APK;
        }
        // application/ogg counts as audio even though it is not under audio/.
        if (mime.startsWith("audio/") || mime.equals("application/ogg")) {
            return TYPE_AUDIO;
        }
        if (mime.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        if (mime.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (mime.equals("text/html") || mime.equals("application/xhtml+xml")) {
            return TYPE_HTML;
        }
        if (mime.equals("text/x-vcard") || mime.equals("text/vcard")) {
            return TYPE_CONTACT;
        }
        // application/epub+zip is not in this list, so it falls through to the e-book check.
        if (mime.equals("application/zip") || mime.equals("application/x-zip-compressed")
                || mime.equals("application/rar") || mime.equals("application/x-rar-compressed")
                || mime.equals("application/x-7z-compressed") || mime.equals("application/x-tar")
                || mime.equals("application/gzip") || mime.equals("application/x-gzip")) {
            return TYPE_ARCHIVE;
        }
        if (mime.equals("application/epub+zip")) {
            return TYPE_EBOOK;
        }
        // Any type containing "font", such as application/font-woff, lands here before the
        // document checks.
        if (mime.startsWith("font/") || mime.contains("font")) {
            return TYPE_FONT;
        }
        if (mime.equals("application/pdf")) {
            return TYPE_PDF;
        }
        // contains() catches the long Office Open XML names, such as ...wordprocessingml.document.
        if (mime.equals("application/msword") || mime.contains("wordprocessingml")
                || mime.equals("application/rtf")) {
            return TYPE_WORD;
        }
        if (mime.equals("application/vnd.ms-excel") || mime.contains("spreadsheetml")
                || mime.equals("text/csv")) {
            return TYPE_SHEET;
        }
        if (mime.equals("application/vnd.ms-powerpoint") || mime.contains("presentationml")) {
            return TYPE_SLIDES;
        }
        // text/xml and text/javascript must be tested before the text/ rule below, or they would
        // be 10.
        if (mime.equals("text/xml") || mime.equals("application/xml") || mime.equals("application/json")
                || mime.equals("text/javascript") || mime.equals("application/javascript")) {
            return TYPE_CODE;
        }
        if (mime.startsWith("text/")) {
            return TYPE_TEXT;
        }
        return TYPE_OTHER;
    }

    /**
     * A type icon for files shown without a thumbnail.
     */
    public static Drawable getFileTypeIcon(Context context, String mimeType) {
        int resId;
        // Web page, contact card, e-book, font and code share the default icon.
        switch (getFileType(mimeType)) {
            case TYPE_APK:
                resId = R.drawable.ic_vector_doc_apk;
                break;
            case TYPE_AUDIO:
                resId = R.drawable.ic_vector_doc_audio;
                break;
            case TYPE_IMAGE:
                resId = R.drawable.ic_vector_doc_image;
                break;
            case TYPE_VIDEO:
                resId = R.drawable.ic_vector_doc_video;
                break;
            case TYPE_ARCHIVE:
                resId = R.drawable.ic_vector_doc_archive;
                break;
            case TYPE_TEXT:
            case TYPE_PDF:
            case TYPE_WORD:
            case TYPE_SHEET:
            case TYPE_SLIDES:
                resId = R.drawable.ic_vector_doc_document;
                break;
            default:
                resId = R.drawable.ic_vector_doc_default;
                break;
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
