package progress;

/**
 * Told after each item of a batch: the batch size and the zero-based index just handled.
 */
public interface ProgressCallback {
    /**
     * index is zero-based, so the last item comes with index total - 1.
     */
    void accept(int total, int index);
}
