/*
 * Routes a click on the already-purchased dialog's negative button to that dialog's onContactUs,
 * whatever button index the click reports.
 */
package app.licensedialog;

import android.content.DialogInterface;

public final class ContactUsClickListener implements DialogInterface.OnClickListener {
   public final LicenseDialogs.AlreadyPurchasedDialog dialog;

   public ContactUsClickListener(LicenseDialogs.AlreadyPurchasedDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.onContactUs();
   }
}
