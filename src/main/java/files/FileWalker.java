package files;

import java.io.File;
import java.util.List;

/**
 * Walks a directory tree.
 */
public final class FileWalker {

    /**
     * Adds the path of every folder under dir to folders and of every file to files, at any
     * depth. A dir that is itself a file is added to files.
     */
    public static void collect(File dir, List<String> folders, List<String> files) {
        if (dir.isFile()) {
            files.add(dir.getAbsolutePath());
            return;
        }
        // null for a folder that cannot be listed or does not exist; nothing is added for it.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                folders.add(child.getAbsolutePath());
                // Each folder is added before its contents. The recursion depth equals the tree
                // depth.
                collect(child, folders, files);
            } else {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
