/*
 * Supplier that reports, on each get, whether the wrapped scan callback is cancelled, as a boxed
 * Boolean.
 */
package mireria;

import app.junk.ScanCallback;

import callback.ResultCallback;

public final class CancelCheckSupplier implements ResultCallback {
    public final ScanCallback callback;

    public CancelCheckSupplier(ScanCallback scanCallback){
        callback = scanCallback;
    }
    @Override
    public Object get() {
        return callback.isCancelled();
    }
}
