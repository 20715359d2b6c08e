package app.presenter.binding;

import presenter.Presenter;

/**
 * Holds information about interface-implementation binding.
 *
 * @param <P> {@link Presenter} subtype
 */
public final class PresenterBindingAnnotation<P extends Presenter> {

	public final Class<P> presenterClass;

	public PresenterBindingAnnotation(final Class<P> presenterClass) {
		this.presenterClass = presenterClass;
	}

	/**
	 * Obtains the {@link PresenterBinding} annotation from specified class.
	 *
	 * @param clas class to check
	 * @return binding info or null if class does not contain binding annotation
	 */
	@SuppressWarnings("unchecked")
	public static <P extends Presenter> PresenterBindingAnnotation<P> ofAnnotatedClass(
			final Class<?> clas) {
		// A missing annotation yields null instead of an exception; @Inherited lets subclasses of
		// an annotated class match too.
		final PresenterBinding presenterAnnotation = clas.getAnnotation(PresenterBinding.class);
		final Class<P> presenterClass = presenterAnnotation == null
				? null
				: (Class<P>) presenterAnnotation.value();

		if (presenterClass == null) {
			return null;
		} else {
			return new PresenterBindingAnnotation<>(presenterClass);
		}
	}

}
