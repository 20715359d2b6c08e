package app.handlers;

import app.common.IsUnavailableFunction;
import app.common.UnwrapReferenceFunction;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Runs one of several posted actions, chosen by {@code type}.
 */
public final class WeakRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public WeakRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Runs the wrapped task only while the weakly held activity is still usable.
                WeakReference reference = (WeakReference) target;
                Runnable runnable = (Runnable) argument;
                // A null reference, or a null from either mapping, falls to orElse(TRUE) and skips
                // the task. It runs only when IsUnavailableFunction gives false.
                if (!(Boolean) Optional.ofNullable(reference).map(new UnwrapReferenceFunction()).map(new IsUnavailableFunction()).orElse(Boolean.TRUE)) {
                    runnable.run();
                }
                break;
            }
            default:
                break;
        }
    }
}
