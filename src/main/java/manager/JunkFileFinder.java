package manager;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core2.Logger;

import fancy.lib.melmerel.model.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Knows where WhatsApp keeps its media (the legacy folder at the storage root and the scoped one
 * under Android/media) and collects the files of one kind: 1 video, 2 image, 3 voice note,
 * 4 audio, 5 document, 6 junk (shared temp files, trash, viewed statuses).
 */
public final class JunkFileFinder {
    public static final Logger LOG = Logger.forClass(JunkFileFinder.class);
    /**
     * Both roots are relative to the storage root; every folder list below is built over both of
     * them.
     */
    public static final String[] ROOTS = {"/WhatsApp", "/Android/media/com.whatsapp/WhatsApp"};
    /**
     * ROOTS is declared above these, so it is already filled when under() runs during static
     * initialisation.
     */
    public static final String[] junkDirs = under(".Shared", ".trash", "Media/.Statuses");
    public static final String[] videoDirs = under("Media/WhatsApp Video");
    public static final String[] imageDirs = under("Media/WhatsApp Images", "Media/WhatsApp Animated Gifs");
    public static final String[] voiceDirs = under("Media/WhatsApp Voice Notes");
    public static final String[] audioDirs = under("Media/WhatsApp Audio");
    public static final String[] documentDirs = under("Media/WhatsApp Documents");

    @SuppressLint("StaticFieldLeak")
    public static volatile JunkFileFinder instance;
    public final Context context;

    public JunkFileFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation; the volatile field lets other threads see the finished instance.
     */
    public static JunkFileFinder getInstance(Context context) {
        if (instance == null) {
            synchronized (JunkFileFinder.class) {
                if (instance == null) {
                    instance = new JunkFileFinder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Root-major: under("a", "b") gives /WhatsApp/a, /WhatsApp/b, then a and b under the
     * Android/media root.
     */
    public static String[] under(String... dirs) {
        String[] paths = new String[ROOTS.length * dirs.length];
        int i = 0;
        for (String root : ROOTS) {
            for (String dir : dirs) {
                paths[i++] = root + "/" + dir;
            }
        }
        return paths;
    }

    /**
     * Adds every file below the folder (".nomedia" markers left out) to the list, tagged with
     * type, and returns their total size; a missing folder adds nothing.
     */
    public static long collectFiles(int type, String dirPath, ArrayList<FileInfo> files) {
        File dir = new File(dirPath);
        // Null when the path is missing, not a folder or unreadable; such a folder counts as
        // empty.
        File[] children = dir.listFiles();
        if (children == null) {
            return 0L;
        }
        long total = 0L;
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder's files carry the same type, and its total is added to this one.
                total += collectFiles(type, child.getAbsolutePath(), files);
            } else if (!".nomedia".equals(child.getName())) {
                long size = child.length();
                files.add(new FileInfo(child, type, child.getName(), child.getAbsolutePath(), size, child.lastModified()));
                total += size;
            }
        }
        return total;
    }
}
