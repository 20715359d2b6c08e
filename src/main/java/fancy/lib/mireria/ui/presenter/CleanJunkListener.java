package fancy.lib.mireria.ui.presenter;

/**
 * Handed to the clean task, which reports through the presenter's view.
 */
public final class CleanJunkListener {
    public final CleanJunkPresenter outer;

    /**
     * The presenter is fixed at construction; one listener serves one presenter.
     */
    public CleanJunkListener(CleanJunkPresenter outer) {
        this.outer = outer;
    }
}
