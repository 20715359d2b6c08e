package base;

/**
 * The signal pushed into a presenter's load stream to ask for a fresh load.
 */
public final class LoadRequest {
    /**
     * It carries no data, so one shared instance serves every request.
     */
    public static final LoadRequest INSTANCE = new LoadRequest();

    private LoadRequest() {
    }
}
