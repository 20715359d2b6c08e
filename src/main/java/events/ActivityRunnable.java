package events;

import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.provider.BatteryCurrentWidgetProvider;

/**
 * The app's merged lambda, made with a target and a kind.
 * Kind 1 (WidgetFunctionActivity, its battery current widget): asks the launcher to pin the widget.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 1 expects a WidgetFunctionActivity as target. Any other kind throws, so a new
            // kind needs its own case here and a target of the matching type.
            case 1:
                ((WidgetFunctionActivity) target).pinWidget(BatteryCurrentWidgetProvider.class, "BatteryCurrent");
                break;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
