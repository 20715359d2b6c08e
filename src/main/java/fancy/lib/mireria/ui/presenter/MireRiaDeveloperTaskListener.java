package fancy.lib.mireria.ui.presenter;

/**
 * Handed to the developer screen's empty folder task, which reports through the presenter's view.
 */
public final class MireRiaDeveloperTaskListener {
    public final MireRiaDeveloperPresenter outer;

    /**
     * The presenter is fixed at construction; one listener serves one presenter.
     */
    public MireRiaDeveloperTaskListener(MireRiaDeveloperPresenter outer) {
        this.outer = outer;
    }
}
