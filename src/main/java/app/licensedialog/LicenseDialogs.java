/*
 * Dialogs for the license upgrade screen, plus a helper that closes one by fragment tag. The
 * already-purchased dialog chooses its message, sub-message and negative button from its "account"
 * argument, and the button listeners pass clicks back to subclass hooks. The billing-unavailable
 * and price-error dialogs show a fixed title and message with one button, and report their
 * dismissal to subclasses.
 */
package app.licensedialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import fancybattery.clean.security.phonemaster.R;

public final class LicenseDialogs {
   /**
    * Looks the tag up in the activity's support fragment manager and does nothing if no fragment
    * has it. A ThDialog is closed through dismissSafely; any other dialog fragment gets a plain
    * dismiss whose exceptions are swallowed.
    */
   public static void dismissDialogByTag(BaseLicenseUpgradeActivity activity, String fragmentTag) {
      DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
      if (fragment == null) {
         return;
      }
      if (fragment instanceof ThDialog) {
         ((ThDialog) fragment).dismissSafely(activity);
      } else {
         try {
            fragment.dismiss();
         } catch (Exception unused) {
         }
      }
   }

   public static abstract class AlreadyPurchasedDialog extends ThDialog {
      @Override
      public final Dialog onCreateDialog(Bundle savedInstanceState) {
         // Expects an arguments bundle to be set; the "account" entry itself may be missing.
         String account = getArguments().getString("account");
         ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
         builder.setMessage(TextUtils.isEmpty(account) ? R.string.dialog_message_already_purchase_iab_license
               : R.string.dialog_message_already_purchase_iab_license_with_bound_account);
         // The sub-message names the bound account only when one is present, otherwise it is left
         // null.
         builder.subMessage = TextUtils.isEmpty(account) ? null : getString(R.string.bound_account, account);
         builder.setPositiveButton(R.string.got_it, null, true);
         // No account means the negative button offers contact; otherwise it offers a re-login
         // that carries that account.
         if (account == null) {
            builder.setNegativeButton(R.string.contact_us, new ContactUsClickListener(this));
         } else {
            builder.setNegativeButton(R.string.login_again, new LoginAgainClickListener(this, account));
         }
         return builder.create();
      }

      public abstract void onContactUs();

      public abstract void onLoginAgain(String str);
   }

   public static abstract class BillingUnavailableDialog extends ThDialog {
      public abstract void onDialogDismissed();

      @Override
      public final Dialog onCreateDialog(Bundle savedInstanceState) {
         ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
         builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
         builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
         builder.setPositiveButton(R.string.got_it, null, true);
         return builder.create();
      }

      /**
       * The superclass dismissal runs before the subclass hook, so the hook sees the dialog
       * already dismissed.
       */
      @Override
      public final void onDismiss(android.content.DialogInterface dialog) {
         super.onDismiss(dialog);
         onDialogDismissed();
      }
   }

   public static abstract class PriceLoadErrorDialog extends ThDialog {
      public abstract void onDialogDismissed();

      @Override
      public final Dialog onCreateDialog(Bundle savedInstanceState) {
         ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
         builder.setTitle(R.string.dialog_title_load_price_error);
         builder.setMessage(R.string.msg_price_load_error);
         builder.setPositiveButton(R.string.got_it, null, true);
         return builder.create();
      }

      /**
       * Same order as above: superclass dismissal first, then the subclass hook.
       */
      @Override
      public final void onDismiss(android.content.DialogInterface dialog) {
         super.onDismiss(dialog);
         onDialogDismissed();
      }
   }
}
