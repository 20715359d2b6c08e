package app.remoteconfig;

/**
 * Result target of the game seeding task: the main screen's presenter (fancy.battery.ui.presenter
 * .MainPresenter), whose view is told once seeding has run.
 */
public final class MainPresenterCallback {
    /**
     * Typed as Object, so whoever reads it must cast it first.
     */
    public final Object presenter;

    public MainPresenterCallback(Object presenter) {
        this.presenter = presenter;
    }
}
