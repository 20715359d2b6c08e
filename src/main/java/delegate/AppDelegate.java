package delegate;

/**
 * The app's delegate held by ApplicationDelegateManager; it carries no state of its own.
 */
public class AppDelegate {
}
