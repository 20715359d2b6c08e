package mo;

/**
 * Posted on the EventBus when the app's license status (pro or free) changed.
 */
public final class LicenseStatusEvent {
}
