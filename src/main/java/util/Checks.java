package util;

/**
 * State checks that stop at once when a rule the code rests on is broken.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
