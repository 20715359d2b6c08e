package app.mireria;

import android.content.Context;
import android.text.TextUtils;

import app.core2.Logger;
import app.itemmodel.ApkItem;
import app.junk.ScanListener;
import app.resources.TimedName;
import app.servicestarter.FileSizeUtils;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Static helpers for the junk scan and clean screens; every member is static and the constructor
 * throws.
 */
public final class MireRiaUtil {

    public static final Logger LOG = Logger.create(MireRiaUtil.class);

    public MireRiaUtil() {
        throw new IllegalStateException("MireRiaUtil should not be instantiated");
    }

    /**
     * Maps the item's count field to a status label: -1 broken, 0 installed, 1 not installed, 2
     * newer version. Any other value is logged and shown as not installed.
     */
    public static String getStateText(Context context, ApkItem apkJunkItem) {
        if (apkJunkItem.count == -1) {
            return context.getString(R.string.broken);
        } else if (apkJunkItem.count == 0) {
            return context.getString(R.string.installed);
        } else if (apkJunkItem.count == 1) {
            return context.getString(R.string.not_installed);
        } else if (apkJunkItem.count == 2) {
            return context.getString(R.string.new_version);
        } else {
            String err = "Unknown Apkjunkitem state, state: " + apkJunkItem.count;
            LOG.error(err, null);

            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Deletes only the direct children of dir, using File.delete, so a non-empty subdirectory is
     * logged as a failure and left in place. Does nothing if dir is missing or is not a directory.
     */
    public static void clearDirectory(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                boolean result = f.delete();
                if (!result) {
                    String err = "Fail to delete file, path: " + f.getAbsolutePath();
                    LOG.error(err, null);
                }
            }
        }
    }

    /**
     * Directories go through FileSizeUtils.deleteDirectory and plain files through File.delete.
     * Failures are logged, not thrown, and a missing path is ignored.
     */
    public static void deleteFileOrDirectory(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                if (!FileSizeUtils.deleteDirectory(file)) {
                    String err = "Fail to delete dir, path: " + file.getAbsolutePath();
                    LOG.error(err, null);
                }
            } else {
                boolean result = file.delete();
                if (!result) {
                    String err = "Fail to delete file, path: " + file.getAbsolutePath();
                    LOG.error(err, null);
                }
            }
        }
    }

    /**
     * Walks at most three levels, with depth 0, 1 and 2 scanned, and reports each ".apk" file to
     * the processor. A null or empty array, such as from an unreadable directory, ends that branch
     * quietly.
     */
    public static void scanApkFiles(File[] filesOrDir, ScanListener processor, int depth) {
        if (depth < 3 && filesOrDir != null && filesOrDir.length > 0) {
            for (File file : filesOrDir) {
                // Checked before each entry, so a cancel also stops the loop of the level that
                // made the recursive call.
                if (processor.isCancelled()) {
                    break;
                }
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    scanApkFiles(files, processor, depth + 1);
                } else if (file.getName().endsWith(".apk")) {
                    TimedName apkItem = new TimedName(file.getAbsolutePath(), file.length());
                    LOG.debug("path: " + file.getAbsolutePath());
                    processor.onFileFound(apkItem);
                }
            }
        }
    }

    /**
     * Splits the given path pattern into tokens. Consecutive plain name tokens are merged into one path,
     * regular expression tokens are kept as separate entries.
     */
    public static ArrayList splitPathPattern(String pathPattern) {

        // Leading, trailing and doubled slashes give empty tokens, which the length check below
        // skips.
        String[] patternTokens = pathPattern.split("/");
        final int tokenCount = patternTokens.length;

        ArrayList tokens = new ArrayList(tokenCount);
        StringBuilder filename = null;
        for (int i = 0; i < tokenCount; ++i) {
            String token = patternTokens[i];

            if (token.length() > 0) {
                // Tokens that start with the ">_<" marker are regular expressions; all other
                // tokens are literal names.
                boolean literal = !token.startsWith(">_<");

                // Compact consecutive filename tokens into one path
                if (literal) {
                    if (filename == null) {
                        filename = new StringBuilder();
                    }
                    filename.append(token).append(File.separator);
                } else {
                    // First complete the filename
                    if (!TextUtils.isEmpty(filename)) {
                        tokens.add(filename.toString());
                        filename = null;
                    }
                    // then append the regexp
                    tokens.add(token);
                }

                // Don't forget the last one
                if ((i == tokenCount - 1) && !TextUtils.isEmpty(filename)) {
                    tokens.add(filename.toString());
                }
            }
        }
        return tokens;
    }

    /**
     * Check if any path matches from the specified file with the given regular expression
     *
     * @return true if matched or false otherwise
     */
    public static boolean hasMatchingPath(File rootFile, ArrayList tokens, int tokenCounter) {
        // tokenCounter is the index of the token already resolved at rootFile, so callers pass the
        // index matching rootFile. Token 0 is never read here.
        if (rootFile.exists()) {
            if (tokenCounter < tokens.size() - 1) {
                String nextRegExp = (String) tokens.get(++tokenCounter);

                // Handle the simpler case first - the token only contains the name of a file
                if (!nextRegExp.startsWith(">_<")) {
                    return hasMatchingPath(new File(rootFile, nextRegExp), tokens, tokenCounter);
                }

                // Remove the RE indicator and use the regular expression to match the file
                nextRegExp = nextRegExp.replace(">_<", "");

                if (rootFile.isDirectory()) {
                    File[] filesInDirectory = rootFile.listFiles();
                    // The result is true when any child name fully matches the regex, which
                    // Pattern.matches requires. Tokens after a regex are never checked, and a
                    // missing, empty or unreadable directory falls through to false.
                    if (filesInDirectory != null && filesInDirectory.length > 0) {

                        for (File fileToCheck : filesInDirectory) {
                            if (Pattern.matches(nextRegExp, fileToCheck.getName())) {
                                return true;
                            }
                        }
                    }
                } else {
                    return false;
                }

            } else {
                // The path exists for this list of tokens
                return true;
            }
        }
        return false;
    }

    /**
     * Collects any path that matches from the specified file
     */
    public static void collectMatchingPaths(File rootFile, ArrayList tokens, int tokenCounter, ArrayList nextPaths) {
        if (rootFile.exists()) {
            if (tokenCounter < tokens.size() - 1) {

                String nextRegExp = (String) tokens.get(++tokenCounter);

                // Handle the simpler case first - the token only contains the name of a file
                if (!nextRegExp.contains(">_<")) {
                    collectMatchingPaths(new File(rootFile, nextRegExp), tokens, tokenCounter, nextPaths);
                } else {

                    // Remove the RE indicator and use the regular expression to match the file
                    nextRegExp = nextRegExp.replace(">_<", "");

                    if (rootFile.isDirectory()) {
                        File[] filesInDirectory = rootFile.listFiles();
                        if (filesInDirectory == null || filesInDirectory.length <= 0) {
                            return;
                        }

                        for (File fileToCheck : filesInDirectory) {
                            if (Pattern.matches(nextRegExp, fileToCheck.getName())) {
                                collectMatchingPaths(fileToCheck, tokens, tokenCounter, nextPaths);
                            }
                        }
                    }
                }
            } else {
                // The path exists for this list of tokens - so add it to the list
                nextPaths.add(rootFile.getAbsolutePath());
            }
        }
    }
}
