/*
 * Base screen for buying or restoring a license: onCreate registers an activity-result launcher,
 * lets the subclass build its views, then asks the presenter to load the SKU list from the
 * subclass's JSON config. The presenter then drives the screen through the AppManagerView
 * callbacks, which show toasts or dialogs. Three loading dialogs are kept apart by fragment tag,
 * each shown by one method and closed by a paired one: "ConfirmingPurchaseDialogFragment"
 * (showBackupSuccess, refreshList), "refreshing_license" (showSearch, showUninstallDialog) and
 * "PreparingPurchaseDialogFragment" (showPreparingPurchase, dismissPreparingPurchase). Both error
 * dialog fragments finish the activity when dismissed.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.licensedialog.LicenseDialogs;
import app.license2.DismissClickListener;
import app.license2.SubscriptionClickListener;
import app.view.contract.AppListView;
import app.view.contract.AppManagerView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import fancybattery.clean.security.phonemaster.R;

import app.licensing.DowngradeType;

import app.callbacks.StringUtils;

import app.billing.BillingResult;
import app.billing.ResultCode;

public abstract class BaseLicenseUpgradeActivity<P extends AppListView> extends ThemedBaseActivity<P> implements AppManagerView {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate; whenever a launched activity returns, whatever its result, the presenter's
     * list is enabled again.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void showPackageName(String currentPackage) {
        // The account subclass overrides this with a dialog instead of the toast.
        Toast.makeText(this, getString(R.string.dialog_message_already_purchase_iab_license), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showConfirmDialog(String skuOrIabSku, DowngradeType downgradeType) {
        Toast.makeText(this, R.string.license_downgraded, Toast.LENGTH_LONG).show();

        // Only a subscription paused down to free is also offered a resume, through
        // showAppDetails.
        if (downgradeType == DowngradeType.SUBS_TO_FREE_PAUSED) {
            showAppDetails(skuOrIabSku);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showFilterMenu(BillingResult error) {
        // BILLING_SERVICE_UNAVAILABLE gets its own dialog; any other billing error gets the
        // price-load failure dialog.
        if (error == BillingResult.BILLING_SERVICE_UNAVAILABLE) {
            new BillingUnavailableDialogFragment().showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            new PriceLaidFailedDialogFragment().showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public void showSortOptions(ResultCode result) {
        // Any code other than BILLING_SERVICE_AVAILABLE ends in the restore-failed toast.
        if (result == ResultCode.BILLING_SERVICE_AVAILABLE) {
            new BillingUnavailableDialogFragment().showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setSortMode(int msgWhat) {
        // Every msgWhat value gets the same pay-failed toast here; the account subclass handles 5
        // and 6 before delegating.
        Toast.makeText(getApplicationContext(), getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showLicenseUpgraded() {
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showEmptyState() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showNoPermission() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showAppDetails(String packageName) {
        // The dialog cannot be cancelled by back or outside taps; the resume button's
        // SubscriptionClickListener is built with packageName.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new SubscriptionClickListener(this, packageName)).setNegativeButton(io.bidmachine.R.string.cancel, new DismissClickListener()).create();
        ((Dialog) (dialog)).setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public final void showBackupSuccess() {
        // Returns early if the confirming dialog is already shown, so a second call does not add
        // another.
        if (getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment") != null) {
            return;
        }

        Context context = getApplicationContext();
        // The dialog gets only a loading message and no title, passed under the "parameter" key of
        // its arguments.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(io.bidmachine.R.string.loading);
        parameter.title = null;
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        dialogFragment.setArguments(args);
        dialogFragment.dialogListener = null;
        dialogFragment.showSafely(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    public final void refreshList() {
        // Closes the dialog opened by showBackupSuccess.
        LicenseDialogs.dismissDialogByTag(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    public final void showSearch() {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(io.bidmachine.R.string.loading);
        parameter.title = null;

        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        dialogFragment.setArguments(args);
        dialogFragment.dialogListener = null;
        // This tag is the one showUninstallDialog dismisses.
        dialogFragment.showSafely(this, "refreshing_license");
    }

    @Override
    public final void showUninstallDialog() {
        LicenseDialogs.dismissDialogByTag(this, "refreshing_license");
    }

    /** Closes the "preparing purchase" progress. */
    public final void dismissPreparingPurchase() {
        LicenseDialogs.dismissDialogByTag(this, "PreparingPurchaseDialogFragment");
    }

    /** Shows the "preparing purchase" progress. */
    public final void showPreparingPurchase() {
        if (getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment") != null) {
            return;
        }

        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(io.bidmachine.R.string.loading);
        parameter.title = null;
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        dialogFragment.setArguments(args);
        dialogFragment.dialogListener = null;
        dialogFragment.showSafely(this, "PreparingPurchaseDialogFragment");
    }

    @Override
    public String getSearchKeyword() {
        Intent intent = getIntent();
        // E.g. a purchase_scene extra of "menu" yields "default_menu"; a missing or empty extra
        // yields "default".
        String openPageEventList = intent.getStringExtra("purchase_scene");
        if (!TextUtils.isEmpty(openPageEventList)) {
            return StringUtils.concat("default_", openPageEventList);
        }
        return "default";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult has to be called before the activity is started, so it runs
        // here; the callback ignores the result and only re-enables the list.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.getPresenter().setListEnabled(true));
        // initViews runs before the SKU list is requested.
        initViews();
        String skuListConfigJson = getSkuListConfigJson();
        if (TextUtils.isEmpty(skuListConfigJson)) {
            // A null or empty config throws here, so the load call is never reached.
            throw new IllegalArgumentException("No sku list config json.");
        }
        presenter.getPresenter().loadSkuList(skuListConfigJson, true);
    }

    public abstract void initViews();

    public abstract String getSkuListConfigJson();

    public static class PriceLaidFailedDialogFragment extends LicenseDialogs.PriceLoadErrorDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            // getActivity is null once the fragment is detached; then the dismissal does nothing.
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class BillingUnavailableDialogFragment extends LicenseDialogs.BillingUnavailableDialog {

        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }
}
