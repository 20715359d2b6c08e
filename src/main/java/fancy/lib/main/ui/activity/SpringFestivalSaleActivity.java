/*
 * A license-upgrade sale screen that fills the view callbacks of its upgrade base class. initViews
 * binds the price views, and showProductPrices needs them bound before it can fill them. It shows
 * the selected product's price, converted to a monthly figure for recurring subscriptions, and a
 * struck-through pre-discount price worked out from a remotely configured percentage. Both upgrade
 * outcomes finish the activity, while back opens a confirmation dialog instead of leaving.
 * onCreate also stores the current day of the year in the "main" preferences unless the
 * notification flag is set.
 */
package fancy.lib.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.BillingPeriod;
import billing.IabProduct;
import billing.ProductSelection;
import config.RemoteConfig;
import fancybattery.clean.security.phonemaster.R;
import app.core2.Logger;
import presenter.RequiresPresenter;
import ui.UiUtils;
import upgrade.BaseLicenseUpgradeActivity;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class SpringFestivalSaleActivity extends BaseLicenseUpgradeActivity {
    public static final Logger LOG = new Logger("SpringFestivalSaleActivity");

    public TextView priceView;
    public TextView unitView;
    public TextView discountView;
    public TextView originalPriceView;

    /**
     * Set by showProductPrices from the given selection; null until prices arrive.
     */
    public IabProduct selectedProduct = null;

    /**
     * Returns the price unchanged for a null period, for LIFETIME (checked before the switch), and
     * for any unit ordinal above 3.
     */
    public static double toMonthlyPrice(BillingPeriod subscriptionGroupInfo, double price) {
        if (subscriptionGroupInfo == null) {
            return price;
        }

        if (subscriptionGroupInfo.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            return price;
        }

        // Scale the price of one billing period to one month, by the unit's position in its enum
        switch (subscriptionGroupInfo.unit.ordinal()) {
            case 0:
                // E.g. 3.00 with count 1 becomes 90.00. A count of 0 gives Infinity, or NaN for a
                // zero price, rather than an exception.
                return price / subscriptionGroupInfo.count * 30.0;
            case 1:
                return price / subscriptionGroupInfo.count * 4.0;
            case 2:
                return price / subscriptionGroupInfo.count;
            case 3:
                // E.g. 120.00 with count 1 becomes 10.00, and with count 2 it becomes 5.00.
                return price / subscriptionGroupInfo.count / 12.0;
            default:
                return price;
        }
    }

    @Override
    public final void showProductPrices(List<IabProduct> iabProductList, ProductSelection selectedProductInfo) {
        // A null or empty list leaves every view as it was and selectedProduct unchanged.
        if (iabProductList == null || iabProductList.isEmpty()) {
            return;
        }

        // selectedProductInfo.index must be a valid position in the list, or get throws.
        selectedProduct = iabProductList.get(selectedProductInfo.index);

        IabProduct.PriceInfo priceInfo = selectedProduct.getPriceInfo();

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // ORs strike-through into the current paint flags, so the other flags are kept.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        BillingPeriod subscriptionGroupInfo = this.selectedProduct.billingPeriod;

        // Products with a billing period show the per-month unit
        if (subscriptionGroupInfo != null) {
            unitView.setText(getString(R.string.text_each_month));
        } else {
            // Products with no billing period hide the unit label entirely.
            unitView.setVisibility(View.GONE);
        }

        if (subscriptionGroupInfo != null && subscriptionGroupInfo.unit != BillingPeriod.PeriodUnit.LIFETIME) {
            // E.g. 12.00 at count 1 with ordinal 3 shows the currency followed by "1.00".
            priceView.setText(priceInfo.getCurrency() + decimalFormat.format(toMonthlyPrice(subscriptionGroupInfo, priceInfo.price)));
        } else {
            priceView.setText(priceInfo.getCurrency() + decimalFormat.format(priceInfo.price));
        }

        // Get discount rate
        String discountPercentage = RemoteConfig.getInstance().getString("PlayIabProPriceDiscount", "0%");
        // The config value must hold an integer before a "%", e.g. "25%" gives 25. Without a "%",
        // substring throws, and non-digits make parseInt throw.
        int discountPercentageValue = Integer.parseInt(discountPercentage.substring(0, discountPercentage.indexOf("%")));
        double discount = discountPercentageValue / 100d;

        // E.g. 25% gives a remaining share of 1.0-0.25=0.75, so a price of 7.50 becomes an
        // original of 10.00, which is then converted per month like the shown price.
        if (discount > 0.0) {
            double restPercentage = 1.0 - discount;
            // A 100% discount leaves a share near zero, so the division and the original price are
            // skipped, while the percentage label is still set.
            if (restPercentage > 0.001) {
                double originalPriceWithoutDiscount = priceInfo.price / restPercentage;
                originalPriceView.setText(priceInfo.getCurrency() + decimalFormat.format(toMonthlyPrice(subscriptionGroupInfo, originalPriceWithoutDiscount)));
            }

            discountView.setText(getString(R.string.text_discount_off, discountPercentageValue));
        } else {
            // A 0% or negative value hides the struck-through price and leaves the discount label
            // as it was.
            originalPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoadingIabPrice() {
        LOG.debug("==> showLoadingIabPrice");
    }

    @Override
    public final void onJumpedToGooglePlayToResume() {
        LOG.debug("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final void showLicenseUpgraded() {
        LOG.debug("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void dismissLoadingIabPrice() {
    }

    @Override
    public final void showAsProLicenseUpgradedMode() {
        LOG.debug("==> showAsProLicenseUpgradedMode");
        finish();
    }

    @Override
    public final long getLaunchTimes() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        // The count is stored as an int and widened to long; it is 0 when never written.
        return sharedPreferences != null ? sharedPreferences.getInt("launch_times", 0) : 0;
    }

    @Override
    public final long getInstallTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("install_time", 0) : 0;
    }

    @Override
    public final String getSceneName() {
        return "SpringFestival";
    }

    @Override
    public final LicenseUpgradePresenter.UpgradeScene getUpgradeScene() {
        return LicenseUpgradePresenter.UpgradeScene.SPRING_FESTIVAL;
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so back does not close the activity; it only shows the exit dialog.
        ExitDiscountDialogFragment exitDiscountDialogFragment = new ExitDiscountDialogFragment();
        exitDiscountDialogFragment.showSafely(this, "ConfirmExitDiscountDialogFragment");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setStatusBarColor(getWindow(), 0xFFE54C34);
        Intent intent = getIntent();
        // An absent extra counts as false, so an ordinary launch also stores the value. A null
        // intent stores nothing.
        if (intent != null && !intent.getBooleanExtra("intent_key_jump_from_notification", false)) {
            // DAY_OF_YEAR yields 1 to 366, and that value is what gets stored under the key.
            int year = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putInt("show_spring_festival_sale_year", year);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
            }
        }
    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return R.layout.activity_spring_festival_sale;
    }

    @Override
    public final void initViews() {
        priceView = findViewById(R.id.tv_price);
        unitView = findViewById(R.id.tv_unit);
        discountView = findViewById(R.id.tv_discount);
        originalPriceView = findViewById(R.id.tv_original_price);
        // Strikes through the original price from the start, before any prices arrive.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        FrameLayout flHotFlag = findViewById(R.id.fl_hot_flag);
        // Right-to-left layouts get the mirrored badge background.
        if (UiUtils.isRtl(this)) {
            flHotFlag.setBackgroundResource(R.drawable.img_bg_hot_dark_red_rtl);
        } else {
            flHotFlag.setBackgroundResource(R.drawable.img_bg_hot_dark_red);
        }

        // The close button's id is resolved through another library's R class.
        ImageView ivClose = findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
        ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 22));

        FlashButton btnTry = findViewById(R.id.btn_try);
        // Turns on the flash effect so the try button animates.
        btnTry.setFlashEnabled(true);
        btnTry.setOnClickListener(new com.applovin.impl.a.a.b.a.d_2(this, 19));
    }

    @Override
    public final void onPostInitView() {
    }

    /**
     * Confirmation dialog shown when back is pressed. Its negative button has no listener, so it
     * only dismisses the dialog.
     */
    public static class ExitDiscountDialogFragment extends BaseDialogFragment.ActivityDialogFragment<SpringFestivalSaleActivity> {

        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_chinese_new_year_discount);
            builder.setMessage(R.string.dialog_msg_exit_chinese_new_year_discount);

            builder.setNegativeButton(R.string.not_now, null);
            builder.setPositiveButton(R.string.give_up, new com.applovin.impl.sdk.b.g_2(this, 8));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            // The context is null when the fragment is detached, so the recoloring is skipped.
            if (context != null) {
                // The dialog's buttons exist only once it is shown, which super.onStart triggers,
                // so the recoloring must come after it. The cast relies on the builder producing
                // an AlertDialog.
                AlertDialog alertDialog = (AlertDialog) getDialog();
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
