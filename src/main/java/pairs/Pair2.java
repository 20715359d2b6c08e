package pairs;

import app.util.TextPair;

/**
 * Two values held together.
 */
public final class Pair2<F, S> extends TextPair<F, S> {

    public Pair2(F first, S second) {
        // Passes both values to TextPair unchanged.
        super(first, second);
    }
}
