/*
 * Dialog button handler with two uses chosen by type. Type 0 takes the ignore dialog's host apps
 * screen and asks its presenter to show a search hint for that screen's package. Any other value
 * tells a WebView SSL error handler to go on with the load.
 */
package app.briribex;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;

import app.core2.Logger;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogConfirmClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                AntivirusAppsActivity.AddIgnoreDialog dialog = (AntivirusAppsActivity.AddIgnoreDialog) this.target;
                AntivirusAppsActivity antivirusAppsActivity = (AntivirusAppsActivity) dialog.getActivity();
                // getActivity returns null when the dialog is no longer attached, and the
                // presenter call is then skipped.
                if (antivirusAppsActivity != null) {
                    // Static read; only touches the activity class.
                    Logger logger = AntivirusAppsActivity.LOG5;
                    antivirusAppsActivity.presenter.getPresenter().showSearchHint(antivirusAppsActivity.packageName);
                }
                break;

            default:
                ((SslErrorHandler) this.target).proceed();
                break;
        }

    }
}
