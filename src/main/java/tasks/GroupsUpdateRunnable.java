package tasks;

import java.util.ArrayList;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * Posted work on a screen's list; kind picks the action. Kind 2: the video list screen shows its
 * newly grouped rows.
 */
public final class GroupsUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public GroupsUpdateRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The argument must be an ArrayList of rows; it goes to the adapter unchecked.
            case 2:
                ((VideoCompressMainActivity) target).videoAdapter.submitList((ArrayList) argument);
                break;
            default:
                // Any other kind throws, so each new kind needs its own case.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
