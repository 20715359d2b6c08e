/*
 * Routes the already-purchased dialog's negative button to onLoginAgain, passing the account
 * captured at construction so the dialog need not keep it itself.
 */
package app.licensedialog;

import android.content.DialogInterface;

public final class LoginAgainClickListener implements DialogInterface.OnClickListener {
   public final String account;
   public final LicenseDialogs.AlreadyPurchasedDialog dialog;

   public LoginAgainClickListener(LicenseDialogs.AlreadyPurchasedDialog dialog, String account) {
      this.dialog = dialog;
      this.account = account;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.onLoginAgain(this.account);
   }
}
