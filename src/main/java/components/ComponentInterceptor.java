package components;

/**
 * Builds one component from the container holding the components it depends on.
 */
public interface ComponentInterceptor {
    /**
     * Dependencies are fetched from context by type. Returns the built component.
     */
    Object create(ComponentContext context);
}
