package fancy.lib.networkspeed.ui.presenter;

// Holds the presenter instance for the speed test manager's callback.
public final class PresenterRef {
    /**
     * Fixed at construction; one wrapper per startDownload call.
     */
    public final NetworkSpeedTestPresenter presenter;

    public PresenterRef(NetworkSpeedTestPresenter presenter) {
        this.presenter = presenter;
    }
}
