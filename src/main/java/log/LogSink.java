package log;

/**
 * Where log entries go; an entry is one written record.
 */
public interface LogSink {

    /**
     * An empty marker type; a sink's records implement it.
     */
    interface Entry {
    }
}
