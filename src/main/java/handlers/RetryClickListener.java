package handlers;

import android.view.View;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

/**
 * Runs one of several click actions, chosen by {@code type}.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public RetryClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // For type 1, target must be a VirusPatternUpdateActivity. Other types do nothing.
        switch (type) {
            case 1: {
                // The pattern update failed: try it again.
                VirusPatternUpdateActivity activity = (VirusPatternUpdateActivity) target;
                activity.presenterDelegate.getPresenter().updateVirusPattern();
                break;
            }
            default:
                break;
        }
    }
}
