/*
 * Runs one of two unrelated click actions, chosen by the action code given at construction. Code 0
 * resets a seek bar, and any other code opens a sort dialog on a network traffic activity. The
 * target must be the type its code expects, or the cast in onClick throws.
 */
package app.browser.dialog;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

public final class BrowserActionClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int action;

    public BrowserActionClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        KeyEvent.Callback target = this.target;

        switch (action) {
            case 0: {
                ((AppCompatSeekBar) target).setProgress(100);
                return;
            }


            default: {
                NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) target;
                NetworkTrafficMainActivity.SortTypeDialogFragment fragment = new NetworkTrafficMainActivity.SortTypeDialogFragment();
                fragment.showDialog(activity, "SortDialogFragment");
                return;
            }
        }
    }
}
