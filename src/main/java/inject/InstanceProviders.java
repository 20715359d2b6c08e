package inject;

/**
 * Providers that make their instance once and then give the same one.
 */
public final class InstanceProviders {
    /**
     * Marks a slot as unset, so a factory that returns null is cached too.
     */
    private static final Object UNSET = new Object();

    private InstanceProviders() {
    }

    public static <T> InstanceProvider<T> wrap(final InstanceProvider<T> factory) {
        return new InstanceProvider<T>() {
            private volatile Object instance = UNSET;

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Double-checked locking: after the first call the volatile read skips the lock.
                // factory.get() runs once, unless it throws.
                Object local = instance;
                if (local == UNSET) {
                    synchronized (this) {
                        local = instance;
                        if (local == UNSET) {
                            local = factory.get();
                            instance = local;
                        }
                    }
                }
                return (T) local;
            }
        };
    }
}
