/*
 * Shows the wrapped rate dialog when a view is clicked, using the activity the dialog is attached
 * to; when it has no activity, the click does nothing.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseRateStarsDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final BaseRateStarsDialog dialog;

    public ShowDialogClickListener(BaseRateStarsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BaseRateStarsDialog dialog = this.dialog;
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            dialog.showDialog(activity);
        }
    }
}
