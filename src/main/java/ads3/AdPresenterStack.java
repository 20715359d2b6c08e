package ads3;

import java.util.Stack;

/**
 * Native presenters waiting for an ad; the latest one asked gets the next loaded ad.
 */
public final class AdPresenterStack {
    public static volatile AdPresenterStack instance;
    /**
     * Last in, first out. A Stack locks each call on its own, not a check followed by a pop.
     */
    public final Stack<AdMediationManager.NativeAdPresenter> presenters = new Stack<>();

    public static AdPresenterStack getInstance() {
        if (instance == null) {
            synchronized (AdPresenterStack.class) {
                if (instance == null) {
                    instance = new AdPresenterStack();
                }
            }
        }
        return instance;
    }
}
