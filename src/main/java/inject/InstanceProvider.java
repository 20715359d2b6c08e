package inject;

/**
 * Gives the instance it provides each time get() is called.
 */
public interface InstanceProvider<T> {
    /**
     * May return a new or a shared instance; InstanceProviders.wrap makes it shared.
     */
    T get();
}
