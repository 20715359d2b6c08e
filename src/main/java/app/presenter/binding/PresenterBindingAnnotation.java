package app.presenter.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import presenter.BasePresenter;

/**
 * The binding annotation that names the {@link BasePresenter} subclass for the annotated type.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PresenterBindingAnnotation {

	/**
	 * Returns the {@link BasePresenter} subclass that should be used to create
	 * an instance.
	 */
	Class<? extends BasePresenter> value();
}
