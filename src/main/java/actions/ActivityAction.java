package actions;

import android.content.Intent;
import android.view.View;

import fancy.lib.main.ui.activity.AgreementActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;

/**
 * The app's merged click lambda, made with a target and a kind.
 * Kind 13 (AgreementActivity, its privacy policy link): opens the privacy policy.
 */
public final class ActivityAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 13 is handled. Other kinds throw IllegalArgumentException on click, not when
        // the listener is built.
        switch (kind) {
            case 13: {
                // For kind 13 the target must be an AgreementActivity, or the cast throws on
                // click.
                AgreementActivity activity = (AgreementActivity) target;
                // The activity itself is the launch context, so no new-task flag is needed.
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
