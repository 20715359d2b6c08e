/*
 * An empty marker; BaseApplication hands its instance to ActivityTracker, which only checks it for
 * null.
 */
package app.core2;

public final class LifecycleHolder {

    public LifecycleHolder() {

    }
}
