package callback;

/**
 * Takes one result object; each implementation casts it to the type it expects.
 */
public interface ResultConsumer {
    /**
     * A wrong object type fails at runtime in the implementation's cast.
     */
    void accept(Object obj);
}
