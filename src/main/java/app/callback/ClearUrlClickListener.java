/*
 * Performs one of two click actions picked by kind. Kind 0 empties the URL field of the edit-URL
 * screen, and any other kind closes the virus pattern update screen. The held activity must be the
 * subclass that the kind expects, since each branch casts it.
 */
package app.callback;

import android.view.View;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

public final class ClearUrlClickListener implements View.OnClickListener {
    public final int kind;
    public final AppBaseActivity activity;

    public ClearUrlClickListener(AppBaseActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppBaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                WebBrowserEditUrlActivity ac = (WebBrowserEditUrlActivity) activity;
                // Passing null to setText leaves the field empty, the same as passing an empty
                // string.
                ac.urlEditText.setText(null);
                break;
            }
            default: {
                VirusPatternUpdateActivity ac = (VirusPatternUpdateActivity) activity;
                int ACTION_NONE = VirusPatternUpdateActivity.ACTION_NONE;
                ac.finish();
                break;
            }
        }
    }
}
