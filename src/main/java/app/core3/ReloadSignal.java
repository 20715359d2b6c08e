package app.core3;

/**
 * The one value sent down a reload stream: it carries nothing but "load again".
 */
public enum ReloadSignal {
    /**
     * A single constant, so every signal sent is the same object.
     */
    INSTANCE
}
