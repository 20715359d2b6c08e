/*
 * Two constant label arrays, each pairing a Chinese and an English string.
 */
package app.scan4;

public final class BenignLabels {
    public BenignLabels() {
    }

    public static final String labels[] = {"正常", "Benign"};
    public static final String labels_localized[] = {"良性", "Android.Benign"};
}
