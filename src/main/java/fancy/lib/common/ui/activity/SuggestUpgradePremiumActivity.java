/*
 * Premium upgrade screen that fills its trial button and billing note from the first product
 * loaded by the license-upgrade presenter. initViews must run before updateAppList, because
 * updateAppList writes to tryButton and claimText. getSkuListConfigJson supplies the product list,
 * taken from remote config when that is set and from a built-in yearly subscription otherwise.
 * Opening the screen clears a remove-ads suggestion flag. Finishing it may open the one-off sale
 * screen when the user is not in a trial.
 */
package fancy.lib.common.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core3.LicenseController;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fancy.lib.main.ui.activity.SuggestOneSaleActivity;

import fancybattery.clean.security.phonemaster.R;

import java.net.URLDecoder;
import java.util.ArrayList;

import listeners.ActivityFinishClickListener;

import app.presenter.binding.PresenterBindingAnnotation;

import pricing.PriceFormatter;

import app.remoteconfig.RemoteConfig;

import app.ui.listener.ItemClickListener;

import app.view.contract.AppListView;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class SuggestUpgradePremiumActivity extends BaseLicenseUpgradeActivity<AppListView> {

    /**
     * Cast from the first element of the last non-empty list passed to updateAppList; it stays
     * null until such a list arrives.
     */
    public OfferInfo productDetail = null;
    public FlashButton tryButton;
    public TextView claimText;

    @Override
    public final void updateAppList(ArrayList iabProducts, PlanSelection plan) {
        // An empty list leaves the button and the billing note as they were.
        if (iabProducts.isEmpty()) {
            return;
        }
        productDetail = (OfferInfo) iabProducts.get(0);
        if (productDetail != null && productDetail.isAvailable()) {
            PriceInfo pricingDetail = productDetail.getPriceInfo();
            BillingPeriod billingPeriod = productDetail.getBillingPeriod();
            int trialDays = productDetail.getTrialDays();
            // With a trial, for example 3 days, the button text is rebuilt as a styled copy of
            // itself. Characters from 0 up to free.length() get 18sp bold, and the rest up to
            // text.length() get 10sp, so the ranges assume the button shows exactly text. With no
            // trial the button text is left unchanged.
            if (trialDays > 0) {
                String free = getString(R.string.days_trial, trialDays);
                String desc = getString(R.string.desc_price_trail, PriceFormatter.formatPrice(this, billingPeriod, pricingDetail.priceText));
                String text = com.explorestack.protobuf.a_2.b(free, "\n", desc);
                tryButton.setText(text);
                SpannableStringBuilder styledText = new SpannableStringBuilder(tryButton.getText().toString());
                styledText.setSpan(new AbsoluteSizeSpan(18, true), 0, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new AbsoluteSizeSpan(10, true), free.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tryButton.setText(styledText);
            }
        } else {
            tryButton.setText(R.string.upgrade_now);
        }
        // This also runs when the offer is unavailable or null. An empty note makes the view
        // INVISIBLE, so it keeps its space in the layout.
        String claim = PriceFormatter.formatBillingNote(this, productDetail);
        if (!TextUtils.isEmpty(claim)) {
            claimText.setVisibility(View.VISIBLE);
            claimText.setText(claim);
        } else {
            claimText.setVisibility(View.INVISIBLE);
        }
    }

    public final static int DEFAULT_VALUE2 = (int) 0;
    @Override
    public final void initViews() {
        setContentView(R.layout.activity_suggest_upgrade_premium);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(Html.fromHtml(getString(R.string.desc_start_premium_features)));
        tryButton = findViewById(R.id.btn_try);
        ImageView ivClose = findViewById(io.bidmachine.R.id.iv_close);
        ivClose.setOnClickListener(new ActivityFinishClickListener(this, 0));
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ItemClickListener(this, 1));
        claimText = findViewById(R.id.tv_claim);
    }

    @Override
    public final void finish() {
        super.finish();
        // No animation
        overridePendingTransition(0, 0);
        if (!LicenseController.isInTrialPeriod(this)) {
            SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
            // A missing preferences object or an unset key counts as true, so the sale screen
            // opens unless the flag was stored as false.
            if (preferences != null ? preferences.getBoolean("shud_show_suggest_one_off_sale", true) : true) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public final String getSearchKeyword() {
        return "SuggestUpgradePremium";
    }

    @Override
    public final String getSkuListConfigJson() {
        String promotionProductItemsJson = RemoteConfig.getInstance().getString("PlayIabPromotionProductItems", null);
        // With no remote value, a built-in list holds one yearly subscription with a 3-day trial.
        // A remote value is URL-decoded before use, so it must be stored URL-encoded.
        if (TextUtils.isEmpty(promotionProductItemsJson)) {
            return "{\n" +
                    " \"iab_product_items\": [\n" +
                    "  {\n" +
                    "   \"iab_item_type\": \"subs\",\n" +
                    "   \"product_item_id\": \"subs.vip.1y.01\",\n" +
                    "   \"subscription_period\": \"1y\",\n" +
                    "   \"support_free_trial\": true,\n" +
                    "   \"free_trial_days\": 3\n" +
                    "  }\n" +
                    " ],\n" +
                    " \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                    "}";
        }
        return URLDecoder.decode(promotionProductItemsJson);
    }

    @Override
    public final void showSelectAll() {
    }

    @Override
    public final void clearSelection() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // No animation
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
        // Clears the remove-ads suggestion flag every time the screen is created; a null
        // preferences object skips the write.
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }
    }
}
