/*
 * Dispatches a click by type. Type 0 opens filter dialog variant 1 on the scan activity, 1
 * forwards the view to a static helper of a player control class, and any other value runs the
 * photo compressing activity's back handling. The target is cast only when clicked.
 */
package app.listener;

import android.view.View;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

import io.bidmachine.media3.ui.PlayerControlView;

/**
 * Type 0 needs a ScanElviFenActivity, 1 a PlayerControlView.b_2, and any other type a
 * PhotoCompressingActivity.
 */
public final class FilterDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FilterDialogClickListener(Object target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                ScanElviFenActivity.FilterDialog.newInstance(1).showDialog(activity, "TypeFilterDialogFragment");
                return;
            case 1:
                final PlayerControlView.b_2 controls = (PlayerControlView.b_2) target;
                PlayerControlView.b_2.f(controls, v);
                return;
            default:
                final PhotoCompressingActivity c = (PhotoCompressingActivity) target;
                // Goes through onBackPressed rather than finish, so any back handling the activity
                // defines runs first.
                c.onBackPressed();
        }
    }
}
