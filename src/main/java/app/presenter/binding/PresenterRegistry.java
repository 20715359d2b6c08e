package app.presenter.binding;

import java.util.HashMap;

import presenter.Presenter;

/**
 * Stores presenters by their unique tag, and the tag of each stored presenter.
 */
public final class PresenterRegistry {

	/**
	 * Volatile so the double-checked lock below publishes a fully built instance.
	 */
	public static volatile PresenterRegistry instance;
	public final HashMap<String, Presenter> presenterByTag = new
			HashMap<>();
	public final HashMap<Presenter, String> tagByPresenter = new
			HashMap<>();

	/**
	 * Gets the registry instance.
	 */
	public static PresenterRegistry getInstance() {
		if (instance == null) {
			synchronized (PresenterRegistry.class) {
				if (instance == null) {
					instance = new PresenterRegistry();
				}
			}
		}

		return instance;
	}

}
