package app.presenter.binding;

import presenter.Presenter;

/**
 * Removes a destroyed presenter from the {@link PresenterRegistry registry}. Only the references held
 * inside the registry are cleared.
 */
public final class PresenterUnbinder implements Presenter.DestroyListener {

	public final PresenterRegistry registry;
	public final Presenter presenter;

	public PresenterUnbinder(PresenterRegistry registry, Presenter presenter) {
		this.registry = registry;
		this.presenter = presenter;
	}

	/**
	 * Reverse map is looked up first so the tag key is known; if the presenter was never
	 * registered, the tag is null and remove(null) is a no-op.
	 */
	@Override
	public final void onDestroy() {
		String tag = this.registry.tagByPresenter.remove(this.presenter);
		this.registry.presenterByTag.remove(tag);
	}
}
