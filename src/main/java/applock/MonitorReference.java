/*
 * Immutable wrapper around one AppLockMonitor, through which DelayLockController reaches the
 * monitor's selsaNo.
 */
package applock;

public final class MonitorReference {
    public final AppLockMonitor monitor;

    public MonitorReference(AppLockMonitor monitor) {
        this.monitor = monitor;
    }
}
