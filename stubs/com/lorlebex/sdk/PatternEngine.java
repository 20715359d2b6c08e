// Stands in for the AV engine SDK (com.lorlebex.sdk): matches packages against virus-pattern data.
package com.lorlebex.sdk;

import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.ThreatInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Judges packages by the virus-pattern data the app keeps. The pattern is text, one entry a line:
 * {@code key|score|virusName[|category[|summary]]}, where key is an APK MD5 (32 hex digits) or a
 * package name; blank lines and lines starting with '#' are skipped. A package whose MD5 or name
 * has an entry gets that entry's score and name; any other gets score 0 (clean).
 */
public final class PatternEngine {

    public static final class Entry {
        public final int score;
        public final String virusName;
        public final String[] categories;

        public Entry(int score, String virusName, String[] categories) {
            this.score = score;
            this.virusName = virusName;
            this.categories = categories;
        }
    }

    private final HashMap<String, Entry> byMd5 = new HashMap<>();
    private final HashMap<String, Entry> byPackage = new HashMap<>();

    /**
     * Reads pattern text; a null text gives an engine that finds nothing.
     */
    public static PatternEngine parse(String patternText) {
        PatternEngine engine = new PatternEngine();
        if (patternText == null) {
            return engine;
        }
        for (String rawLine : patternText.split("\r?\n")) {
            String line = rawLine.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            if (fields.length < 3) {
                continue;
            }
            int score;
            try {
                score = Integer.parseInt(fields[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String[] categories = null;
            if (fields.length > 3) {
                categories = new String[fields.length - 3];
                for (int i = 3; i < fields.length; i++) {
                    categories[i - 3] = fields[i].trim();
                }
            }
            String key = fields[0].trim();
            Entry entry = new Entry(score, fields[2].trim(), categories);
            if (key.matches("[0-9a-fA-F]{32}")) {
                engine.byMd5.put(key.toUpperCase(Locale.US), entry);
            } else {
                engine.byPackage.put(key, entry);
            }
        }
        return engine;
    }

    public int size() {
        return byMd5.size() + byPackage.size();
    }

    /**
     * The verdict on one package: the MD5 entry first, then the package-name entry.
     */
    public ThreatInfo scan(PkgInfo pkg) {
        ThreatInfo info = new ThreatInfo(pkg.packageName, pkg.md5);
        info.filePath = pkg.apkPath;
        if (pkg.apkPath != null) {
            info.size = new File(pkg.apkPath).length();
        }
        Entry entry = null;
        if (pkg.md5 != null) {
            entry = byMd5.get(pkg.md5.toUpperCase(Locale.US));
        }
        if (entry == null && pkg.packageName != null) {
            entry = byPackage.get(pkg.packageName);
        }
        if (entry != null) {
            info.score = entry.score;
            info.virusName = entry.virusName;
            info.categories = entry.categories;
        } else {
            info.score = 0;
        }
        return info;
    }
}
