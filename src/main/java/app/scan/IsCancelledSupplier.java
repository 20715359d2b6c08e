/*
 * Adapts a CancelSignal to the generic ResultCallback, so get() returns the boxed cancellation
 * flag that DirScanTask casts to Boolean.
 */
package app.scan;

import androidx.annotation.NonNull;

import callback.ResultCallback;


public final class IsCancelledSupplier implements ResultCallback {
    
    public final CancelSignal cancelSignal;
    
    public IsCancelledSupplier(@NonNull CancelSignal cancelSignal) {
        this.cancelSignal = cancelSignal;
    }
    @Override
    public Object get() {
        return cancelSignal.isCancelled();
    }
}
