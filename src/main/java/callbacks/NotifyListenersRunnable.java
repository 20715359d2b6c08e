package callbacks;

import app.browser2.TabController;

import java.util.ArrayList;

/**
 * Posted on the main thread to tell listeners of a change. Kind 2: the browser tabs changed; each
 * tab listener gets the tab count.
 */
public final class NotifyListenersRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public NotifyListenersRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TabController controller = (TabController) target;
                // The count is read once, so every listener gets the same value.
                int count = controller.getTabCount();
                // A copy is iterated, so a listener may add or remove listeners while it is
                // called.
                for (Object listener : new ArrayList<>(controller.listeners)) {
                    ((TabController.Listener) listener).onTabChanged(count);
                }
                return;
            }
            // Any kind but 2 throws.
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
