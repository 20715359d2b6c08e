package app.callback;

import java.util.Comparator;
import oblebex.WebBrowserFragment;

/**
 * Comparator whose meaning is picked by kind; callers must pass elements of the type that kind
 * expects or the casts throw ClassCastException.
 */
public final class ItemComparator implements Comparator {
    // 0: browser tabs by last active time; any other kind throws
    public final int kind;

    public ItemComparator(int kind) {

        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                WebBrowserFragment one = (WebBrowserFragment) first;
                WebBrowserFragment two = (WebBrowserFragment) second;
                // Sorts oldest-active tab first. The long times are compared directly.
                return Long.compare(one.lastActiveTime, two.lastActiveTime);

            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
