package app.main.listener;

/**
 * Callback of the upgrade screen's option list: kind 0 carries the AppLicenseUpgradeActivity that
 * takes the picked option (see UpgradeOptionAdapter). (The merged class also served a photo
 * compress callback of a screen not in the sources, and BidMachine/media3 internals, which stay
 * out of the build.)
 */
public final class DispatchCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
