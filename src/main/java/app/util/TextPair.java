package app.util;

/**
 * Two values held together, e.g. a size's number and its unit.
 */
public class TextPair<F, S> {
    /**
     * The fields cannot be reassigned, but the objects they hold may still change. There is no
     * equals or hashCode, so pairs compare by identity.
     */
    public final F first;
    public final S second;

    public TextPair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
