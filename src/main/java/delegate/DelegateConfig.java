package delegate;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * What the application hands to its delegate manager: the generated subscriber index of the app's
 * own event subscribers, whether debug features are on, and the service classes that the toolbar
 * and the resident notification use (filled in when the app initializes its parts).
 */
public final class DelegateConfig {
    public final SubscriberInfoIndex subscriberIndex;
    /**
     * Starts false and stays so until the application sets it.
     */
    public boolean enabled;
    /**
     * Both service classes stay null until the app fills them in during initialization.
     */
    public Class toolbarServiceClass;
    public Class residentServiceClass;

    public DelegateConfig(SubscriberInfoIndex subscriberIndex) {
        this.subscriberIndex = subscriberIndex;
    }
}
