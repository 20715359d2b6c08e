package ads3;

import java.util.ArrayList;

/**
 * Shared listener list; plain ArrayList, so registration and dispatch should stay on one thread.
 */
public final class AdEventListenerRegistry {
    public static final AdEventListenerRegistry instance = new AdEventListenerRegistry();
    public final ArrayList listeners =  new ArrayList();
}
