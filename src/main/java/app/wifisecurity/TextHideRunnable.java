package app.wifisecurity;

import android.view.View;
import android.widget.TextView;

/**
 * Runs one of several posted actions, chosen by {@code index}.
 */
public final class TextHideRunnable implements Runnable {
    /**
     * Only index 2 does anything, and it needs target and argument to be TextViews.
     */
    public final int index;
    public final Object target;
    public final Object argument;

    public TextHideRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 2:
                // The exit animation is over: its title and subtitle are hidden.
                ((TextView) target).setVisibility(View.GONE);
                ((TextView) argument).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
