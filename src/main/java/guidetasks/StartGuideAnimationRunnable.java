package guidetasks;

import fancy.lib.telsara.ui.view.PermissionEnableGuideView;

/**
 * Runnable posted by a view; its kind picks the action.
 * Kind 1: the notification access guide view is attached, so its hand animation starts.
 */
public final class StartGuideAnimationRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StartGuideAnimationRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // For kind 1, target must be a PermissionEnableGuideView or the cast throws. Any other
        // kind throws IllegalArgumentException.
        switch (kind) {
            case 1:
                ((PermissionEnableGuideView) target).startGuideAnimation();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
