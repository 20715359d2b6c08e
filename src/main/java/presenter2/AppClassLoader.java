/*
 * Exposes the class loader that loaded the app's own classes, for reading parcelled presenter
 * state.
 */
package presenter2;

public final class AppClassLoader {

    public static final ClassLoader CLASS_LOADER = AppClassLoader.class.getClassLoader();
}
