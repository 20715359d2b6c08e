package components;

/**
 * The container a component's factory builds from: it hands out the components already made,
 * by the type they provide.
 */
public interface ComponentContext {
    <T> T get(Class<T> type);
}
