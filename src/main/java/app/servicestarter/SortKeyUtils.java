package app.servicestarter;

import java.text.Normalizer;

/**
 * Sort key of an app label: the trimmed label with accents dropped (case kept).
 */
public final class SortKeyUtils {
    private SortKeyUtils() {
    }

    public static String getSortKey(String label) {
        if (label == null) {
            return null;
        }
        // NFD splits accented letters into a base letter plus combining marks, which are then
        // removed; e.g. "  Élan " gives "Elan".
        return Normalizer.normalize(label.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}
