/*
 * Eagerly created singleton holding the mutable list of AdEventListener objects that
 * AdMediationManager walks when it reports events.
 */
package ads3;

import java.util.ArrayList;

public final class AdEventListenerRegistry {
    public static final AdEventListenerRegistry instance = new AdEventListenerRegistry();
    public final ArrayList<AdEventListener> listeners = new ArrayList<>();

    public static AdEventListenerRegistry getInstance() {
        return instance;
    }

    public final ArrayList<AdEventListener> getListeners() {
        return this.listeners;
    }
}
