/*
 * Click handler keyed by type over a KeyEvent.Callback target, which both activities and views
 * satisfy. Type 0 finishes the antivirus settings screen. Type 1 shows an exit discount dialog on
 * the Christmas sale screen instead of closing it. Any other value acts as a backspace on the
 * locking view's password entry.
 */
package app.briribex;

import android.view.KeyEvent;
import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.main.ui.activity.ChristmasSaleActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public MultiClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AntivirusSettingsActivity settingsActivity = (AntivirusSettingsActivity) this.target;
                // Static read; only touches the activity class.
                int flag = AntivirusSettingsActivity.DEFAULT_FLAG;
                settingsActivity.finish();
                break;

            case 1:
                ChristmasSaleActivity saleActivity = (ChristmasSaleActivity) this.target;
                // Static read; only touches the activity class.
                new ChristmasSaleActivity.ExitDiscountDialogFragment().showDialog(saleActivity, "ConfirmExitDiscountDialogFragment");
                break;

            default:
                LockingView lockingView = (LockingView) this.target;
                String text = lockingView.passwordEntry.getText().toString();
                // Deletes the last character only when there is one, so empty text leaves the
                // click with no effect instead of calling substring(0, -1); for example 1234
                // becomes 123.
                if (text.length() > 0) {
                    lockingView.passwordEntry.setText(text.substring(0, text.length() - 1));
                }
                break;
        }

    }
}
