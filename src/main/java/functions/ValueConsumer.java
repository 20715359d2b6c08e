package functions;

/**
 * Takes one value (an item of a stream, or a result).
 */
public interface ValueConsumer {
    void accept(Object value);
}
