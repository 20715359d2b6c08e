package app.common;

/**
 * Base of the static helper classes; none is meant to be made.
 */
public class BaseUtils {

    /**
     * Protected, so helper classes can extend this but other packages cannot make one.
     */
    protected BaseUtils() {
    }
}
