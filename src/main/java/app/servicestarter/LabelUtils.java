package app.servicestarter;

import java.text.Normalizer;
import java.util.Locale;

/**
 * A label made comparable for sorting: accents dropped, spaces trimmed, lower case.
 */
public final class LabelUtils {
    private LabelUtils() {
    }

    public static String normalize(String label) {
        if (label == null) {
            return null;
        }
        // NFD splits accented letters into a base letter plus marks, which are then removed: "Café
        // " gives "cafe".
        String plain = Normalizer.normalize(label.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        // The default locale is used, so case mapping follows the device language.
        return plain.toLowerCase(Locale.getDefault());
    }
}
