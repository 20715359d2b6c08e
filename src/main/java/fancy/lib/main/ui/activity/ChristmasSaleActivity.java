/*
 * Shows a full-screen holiday discount offer for a subscription, with the license-upgrade
 * presenter bound by the annotation. initViews binds the views. The base hooks showSelectAll and
 * clearSelection swap between a loading placeholder and the price views. updateAppList fills the
 * price, a computed original price, the discount badge, the trial button text and the claim line
 * from the offer at the selected plan index. The product list comes from remote config or from a
 * built-in one-year subscription JSON. Back presses open a confirm-exit dialog instead of closing,
 * and a launch that did not come from a notification records its show time in preferences.
 */
package fancy.lib.main.ui.activity;

import app.briribex.MultiClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;

import app.presenter.binding.PresenterBindingAnnotation;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.view.contract.AppListView;

import fancybattery.clean.security.phonemaster.R;

import androidx.core.view.ViewCompat;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import app.main.listener.ChristmasSaleClickListener;
import app.main.listener.ChristmasSaleExitListener;
import app.main.listener.ChristmasSaleInsetsListener;
import app.main.listener.WindowInsetsHandler;

import pricing.PriceFormatter;

import app.remoteconfig.RemoteConfig;


import app.servicestarter.AppUtils;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends BaseLicenseUpgradeActivity<AppListView> {
    public TextView discountView;
    public TextView priceView;
    public TextView originalPriceView;
    public View discountNumberLayout;
    public FlashButton tryButton;
    public ImageView closeButton;
    public TextView claimView;
    public View loadingPriceView;
    /**
     * Offer chosen by updateAppList at the plan selection's index; it stays null until a non-empty
     * offer list has arrived.
     */
    public OfferInfo selectedItem = null;

    /**
     * Boolean extra written by start and read in onCreate to decide whether the show time is
     * recorded.
     */
    private static final String INTENT_KEY_JUMP_FROM_NOTIFICATION = "intent_key_jump_from_notification";

    public static void start(Context context, boolean isJumpFromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, isJumpFromNotification);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_christmas_sale);
        discountNumberLayout = findViewById(R.id.ll_discount_number);
        priceView = findViewById(R.id.tv_price);
        discountView = findViewById(R.id.tv_discount);
        originalPriceView = findViewById(R.id.tv_original_price);
        // Replaces the paint flags with strike-through, so the computed pre-discount price is
        // drawn crossed out.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        claimView = findViewById(R.id.tv_claim);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new MultiClickListener(this, 1));

        tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ChristmasSaleClickListener(this));
        loadingPriceView = findViewById(R.id.v_loading_price);
    }

    @Override
    public final void updateAppList(ArrayList offers, PlanSelection planSelection) {
        // An empty list leaves every view as it was, including the loading state and any
        // previously selected offer.
        if (offers.isEmpty()) {
            return;
        }
        // selectedIndex must be a valid index into offers, otherwise get throws.
        int monthlyPosition = planSelection.selectedIndex;
        selectedItem = (OfferInfo) offers.get(monthlyPosition);
        PriceInfo priceInfo = selectedItem.getPriceInfo();
        DecimalFormat df = new DecimalFormat("0.00");
        BillingPeriod paperType = selectedItem.getBillingPeriod();
        String currentPriceStr = PriceFormatter.formatPrice(this, paperType,
                priceInfo.priceText);
        priceView.setText(currentPriceStr);
        // Offers without their own discount are shown with a 20% discount
        double discountValue = selectedItem.hasDiscount() ? selectedItem.discount : 0.20f;
        // Worked example: with no offer discount, 0.20f widens to about 0.2000000003, times 100
        // gives about 20.0000003, and the int cast yields the badge text -20%.
        discountView.setText("-" + ((int) (discountValue * 100)) + "%");
        // The original price is backed out from the current price: a 47.99 price with a 0.20
        // discount gives 47.99 / 0.8 = 59.9875, which the 0.00 format turns into 59.99 after the
        // currency symbol.
        double originPrice = priceInfo.priceValue / (1 - discountValue);
        String originPriceStr = PriceFormatter.formatPrice(this, paperType,
                priceInfo.getCurrencySymbol() + df.format(originPrice));
        originalPriceView.setText(originPriceStr);
        // Trial offers get a two-line button: the trial-days line, then a line with the price that
        // applies after the trial.
        if (selectedItem != null && selectedItem.hasFreeTrial()) {
            int periodDays = selectedItem.getFreeTrialDays();
            // When the offer reports a trial but zero or fewer days, the button keeps whatever
            // text it already had.
            if (periodDays > 0) {
                String daysTrial = getString(R.string.days_trial, periodDays);
                String hintUpgradeNow = daysTrial + "\n"
                        + getString(R.string.desc_price_trail, PriceFormatter.formatPrice(this, paperType, priceInfo.priceText));
                tryButton.setText(hintUpgradeNow);
                // Spans go on a copy of the button text, which has the same length as
                // hintUpgradeNow, and the copy is set back. The first line is 18dip and bold.
                // Everything from the line break onward is 10dip.
                SpannableStringBuilder ssb = new SpannableStringBuilder(tryButton.getText().toString());
                ssb.setSpan(new AbsoluteSizeSpan(18, true), 0, daysTrial.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(10, true), daysTrial.length(), hintUpgradeNow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, daysTrial.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tryButton.setText(ssb);
            }
        } else {
            tryButton.setText(getString(R.string.upgrade_now));
        }
        String claim = PriceFormatter.getClaimText(this, selectedItem);
        if (!TextUtils.isEmpty(claim)) {
            claimView.setVisibility(View.VISIBLE);
            claimView.setText(claim);
        } else {
            // INVISIBLE rather than GONE keeps the claim line's space, so the layout does not
            // shift when there is no claim.
            claimView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final String getSearchKeyword() {
        return "ChristmasSale";
    }

    public final int getTitleResId() {
        return 0;
    }

    @Override
    public final String getSkuListConfigJson() {
        // Remote config may supply the product list under this key; a null or empty value falls
        // back to the built-in JSON.
        String productsJSONStr = RemoteConfig.getInstance().getString("PlayIabChristmasProductItems", null);
        if (TextUtils.isEmpty(productsJSONStr)) {
            // The fallback lists one yearly subscription item and marks that same item as the
            // recommended one.
            return "{\n" +
                    " \"iab_product_items\": [\n" +
                    "  {\n" +
                    "   \"iab_item_type\": \"subs\",\n" +
                    "   \"product_item_id\": \"subs.vip.1y.04\",\n" +
                    "   \"subscription_period\": \"1y\"\n" +
                    "  }\n" +
                    " ],\n" +
                    " \"recommended_iab_item_id\": \"subs.vip.1y.04\"\n" +
                    "}";
        } else {
            // The remote value is URL-decoded before use; in this decoding a plus sign becomes a
            // space.
            return URLDecoder.decode(productsJSONStr);
        }
    }

    @Override
    public final void clearSelection() {
        // Shows the discount, price and original price views and hides the loading placeholder;
        // this is the reverse of showSelectAll.
        discountNumberLayout.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        originalPriceView.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showSelectAll() {
        // Hides the price area behind the loading placeholder. The discount layout is GONE and
        // drops out of layout, while the two price views are INVISIBLE and keep their space.
        discountNumberLayout.setVisibility(View.GONE);
        priceView.setVisibility(View.INVISIBLE);
        originalPriceView.setVisibility(View.INVISIBLE);
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarDark(getWindow(), false);
        // closeButton is assigned only in initViews, so this line needs initViews to have run
        // during super.onCreate; otherwise it throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
        // The margin from the layout is captured before any insets arrive, then handed to the
        // insets listener together with the params object.
        final int topMargin = layoutParams.topMargin;
        View windowView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(windowView, new ChristmasSaleInsetsListener(this, layoutParams, topMargin));
        // An enabled callback takes every back press, so the screen never closes on back and
        // always shows the exit confirmation dialog under the given tag.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                new ExitDiscountDialogFragment().showSafely(ChristmasSaleActivity.this, "ConfirmExitDiscountDialogFragment");
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            boolean isJumpFromNotification = intent.getBooleanExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, false);
            // Only launches that did not come from a notification record the time under
            // last_show_christmas_sale_time in the main preferences; apply writes asynchronously.
            if (!isJumpFromNotification) {
                long lastShowTime = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putLong("last_show_christmas_sale_time", lastShowTime);
                    editor.apply();
                }
            }
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View rootView = findViewById(R.id.v_root);
        // A second insets listener is attached once creation has finished, this time on the root
        // view rather than the decor view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsHandler());
    }

    /**
     * Confirm-exit dialog shown on back press; the give-up button is handled by
     * ChristmasSaleExitListener, built with this fragment.
     */
    public static class ExitDiscountDialogFragment extends ThDialog.ThinkDialogFragment<ChristmasSaleActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final FragmentActivity activity = getActivity();
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(activity);
            builder.setTitle(R.string.dialog_title_exit_christmas_discount);
            builder.setMessage(R.string.dialog_msg_exit_christmas_discount);
            builder.setNegativeButton(R.string.not_now, null, true);
            builder.setPositiveButton(R.string.give_up, new ChristmasSaleExitListener(this));
            return builder.create();
        }

        @Override
        public final void onStart() {
            // After super.onStart the dialog has been shown, so the AlertDialog's buttons exist
            // and getButton can return the negative one.
            super.onStart();
            Context context = getContext();
            // A fragment that is no longer attached has no context, and the recolouring is
            // skipped.
            if (context == null) {
                return;
            }
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog);
            // The cast requires the builder's create to have produced an androidx AlertDialog.
            AlertDialog alertDialog = (AlertDialog) dialog;
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }
}
