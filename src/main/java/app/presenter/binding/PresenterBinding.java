package app.presenter.binding;

import presenter.Presenter;

/**
 * Holds information about interface-implementation binding.
 *
 * @param <P> {@link Presenter} subtype
 */
public final class PresenterBinding<P extends Presenter> {

	public final Class<P> presenterClass;

	public PresenterBinding(final Class<P> presenterClass) {
		this.presenterClass = presenterClass;
	}

	/**
	 * Obtains the {@link PresenterBindingAnnotation} annotation from specified class.
	 *
	 * @param clas class to check
	 * @return binding info or null if class does not contain binding annotation
	 */
	@SuppressWarnings("unchecked")
	public static <P extends Presenter> PresenterBinding<P> ofAnnotatedClass(
			final Class<?> clas) {
		// A missing annotation yields null instead of an exception; @Inherited lets subclasses of
		// an annotated class match too.
		final PresenterBindingAnnotation presenterAnnotation = clas.getAnnotation(PresenterBindingAnnotation.class);
		final Class<P> presenterClass = presenterAnnotation == null
				? null
				: (Class<P>) presenterAnnotation.value();

		if (presenterClass == null) {
			return null;
		} else {
			return new PresenterBinding<>(presenterClass);
		}
	}

}
