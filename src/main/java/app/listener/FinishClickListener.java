/*
 * Closes the scan or welcome activity on click, or for type 1 passes the click to a static helper
 * of a player control view. The field is typed KeyEvent.Callback, which both activities and views
 * implement, so one field can hold either kind of target.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;

import io.bidmachine.media3.ui.PlayerControlView;

/**
 * The target must be a ScanElviFenActivity for type 0, a PlayerControlView for 1, and a
 * JalriViaWelcomeActivity for any other type, or onClick throws ClassCastException.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public FinishClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                activity.finish();
                return;
            case 1:
                final PlayerControlView controlView = (PlayerControlView) target;
                PlayerControlView.b(controlView, v);
                return;
            default:
                final JalriViaWelcomeActivity c = (JalriViaWelcomeActivity) target;
                // Only finishes. It does not start another screen, unlike the welcome case in
                // ActionClickListener, which opens the select screen first.
                c.finish();
        }
    }
}
