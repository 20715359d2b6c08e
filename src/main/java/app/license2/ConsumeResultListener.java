/*
 * Purchase callback that reports a consume result from the license debug screen as a long toast on
 * the activity's application context: the exception message on error, and the SKU id given at
 * construction on success.
 */
package app.license2;

import android.widget.Toast;

import app.api.ApiException;
import app.purchase.PurchaseController;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.license.LicenseRecord;

public final class ConsumeResultListener implements PurchaseController.PurchaseCallback {

    public final LicenseDebugActivity activity;
    public final String skuId;

    public ConsumeResultListener(LicenseDebugActivity activity, String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }

    @Override
    public void onError(ApiException exc) {
        Toast.makeText(
                activity.getApplicationContext(), "Consume error " + exc.getMessage(),
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onSuccess(LicenseRecord record) {
        // The returned record is not shown; only the stored SKU identifies what succeeded.
        Toast.makeText(
                activity.getApplicationContext(), "Consume success, skuId: " + skuId,
                Toast.LENGTH_LONG
        ).show();
    }
}
