package rom;

/**
 * The Vivo ROM check, one per process.
 */
public final class VivoCheck {
    private static volatile VivoCheck instance;

    private VivoCheck() {
    }

    /**
     * Double-checked locking. volatile makes the built instance visible to other threads.
     */
    public static VivoCheck getInstance() {
        if (instance == null) {
            synchronized (VivoCheck.class) {
                if (instance == null) {
                    instance = new VivoCheck();
                }
            }
        }
        return instance;
    }
}
