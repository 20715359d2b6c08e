/*
 * Deferred task chosen by kind. Kind 0 marks a PlaybackHolder's length as known; any other value
 * passes a LoadOperationState to LoadModuleDecoratorTimeout.a.
 */
package app.tasks2;

import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;

public final class FlagRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public FlagRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                ((PlaybackHolder) target).isLengthKnown = true;
                return;
            default:
                LoadModuleDecoratorTimeout.a((LoadOperationState) target);
        }
    }
}
