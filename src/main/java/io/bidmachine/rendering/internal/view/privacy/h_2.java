package io.bidmachine.rendering.internal.view.privacy;

import android.view.View;

/**
 * Click listener whose kind picks the action on the captured target.
 * Kind 1: runs the captured runnable (the guide's "got it" action).
 * Kind 2: the app manager's title-bar back button closes its screen (the target activity).
 */
public final class h_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // A null runnable turns the kind 1 click into a no-op.
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
            case 2:
                ((android.app.Activity) target).finish();
                break;
            default:
                // A bad kind is not caught when the listener is built. It throws only when the
                // view is tapped.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
