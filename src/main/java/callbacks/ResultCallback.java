package callbacks;

/**
 * Told whether an operation succeeded.
 */
public interface ResultCallback {
    /**
     * False means failure, and no reason is given.
     */
    void onResult(boolean success);
}
