package androidx.core.app;

import contract.SpeedTestView;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 3: the speed test's download phase starts: any error text goes away.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 3 is handled. Other kinds throw IllegalArgumentException when run, not when
        // built.
        switch (kind) {
            case 3:
                ((SpeedTestView) target).clearErrorText();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
