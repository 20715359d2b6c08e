/*
 * Shows a subscription offer with a free trial. It supplies a product config through
 * getSkuListConfigJson and, when products arrive in updateAppList, writes the trial length and the
 * price after the trial onto the try button as a two-size styled label. Opening the screen stores
 * false under "should_show_suggest_remove_ads". Closing it chains into SuggestOneSaleActivity
 * unless the user is in a trial period, but only while the flag that activity clears on opening is
 * still true or absent.
 */
package fancy.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.core3.LicenseController;
import app.presenter.binding.PresenterBindingAnnotation;
import app.remoteconfig.RemoteConfig;
import app.ui.listener.PermissionClickListener;
import app.view.contract.AppListView;
import pricing.PriceFormatter;

import fancybattery.clean.security.phonemaster.R;

import java.net.URLDecoder;
import java.util.ArrayList;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class SuggestRemoveAdsActivity extends BaseLicenseUpgradeActivity<AppListView> {
    public Button tryButton;
    public TextView claimText;
    public static final int DEFAULT_INDEX = 0;
    public OfferInfo currentProduct = null;

    /**
     * Uses only the first product. The styled label is built only for a product with free-trial
     * support and more than zero trial days. With zero or fewer days the button keeps its current
     * text, while a null product or one without a trial gets try_for_free.
     */
    @Override
    public void updateAppList(ArrayList products, PlanSelection planSelection) {
        if (products.isEmpty()) {
            return;
        }
        currentProduct = (OfferInfo) products.get(0);
        if (currentProduct != null && currentProduct.isFreeTrialSupported()) {
            PriceInfo price = currentProduct.getPriceInfo();
            BillingPeriod billingPeriod = currentProduct.getBillingPeriod();
            int trialDays = currentProduct.getFreeTrialDays();
            String afterTrialText = null;
            if (trialDays > 0) {
                String freeTrialDays = getString(R.string.days_trial, trialDays);
                String afterTrailPrice = PriceFormatter.formatPrice(this, billingPeriod, price.priceText);
                afterTrialText = getString(R.string.after_trial, new Object[]{afterTrailPrice});
                String freeTrialDesc = com.explorestack.protobuf.a_2.b(afterTrialText, "\n", freeTrialDays);
                tryButton.setText(freeTrialDesc);
                // The span ranges split the text at afterTrialText.length(). If afterTrialText has
                // 20 characters and freeTrialDesc has 30, characters 0 to 19 get 16dp bold, and 20
                // to 29 get 11dp in the disable_mask colour.
                SpannableStringBuilder ssb = new SpannableStringBuilder(tryButton.getText().toString());
                int color = getColor(R.color.disable_mask);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // Passing true means the size is in dp, so 16 and 11 scale with screen density.
                AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(16, true);
                ssb.setSpan(titleSpan, 0, afterTrialText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan descSpan = new AbsoluteSizeSpan(11, true);
                ssb.setSpan(descSpan, afterTrialText.length(), freeTrialDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // INCLUSIVE_INCLUSIVE lets the colour grow over text inserted at either edge,
                // unlike the EXCLUSIVE size spans. StyleSpan(1) is Typeface.BOLD.
                ssb.setSpan(foregroundColorSpan, afterTrialText.length(), freeTrialDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(1);
                ssb.setSpan(boldSpan, 0, afterTrialText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tryButton.setText(ssb);
            }
        } else {
            tryButton.setText(R.string.try_for_free);
        }
        // Runs for every non-empty list, whichever branch ran above; INVISIBLE keeps the claim's
        // space reserved.
        String claim = PriceFormatter.getClaimText(this, currentProduct);
        if (!TextUtils.isEmpty(claim)) {
            claimText.setVisibility(View.VISIBLE);
            claimText.setText(claim);
        } else {
            claimText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getSearchKeyword() {
        return "SuggestRemoveAds";
    }

    /**
     * Left empty because this layout has no loading placeholder or price views to toggle.
     */
    @Override
    public void clearSelection() {
    }

    @Override
    public void showSelectAll() {
    }

    /**
     * Same scheme as the one-sale screen, but under key PlayIabPromotionProductItems. The fallback
     * is one yearly subscription with support_free_trial true and 3 free trial days.
     */
    @Override
    public String getSkuListConfigJson() {
        String config = RemoteConfig.getInstance().getString("PlayIabPromotionProductItems", null);
        if (TextUtils.isEmpty(config)) {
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
        return URLDecoder.decode(config);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_suggest_remove_ads);

        TextView desc = (TextView) findViewById(R.id.tv_desc);
        // fromHtml renders any HTML markup held in the string resource.
        desc.setText(Html.fromHtml(getString(R.string.desc_start_free_trial_no_color)));

        tryButton = (Button) findViewById(R.id.btn_try);

        ImageView closeButton = (ImageView) findViewById(io.bidmachine.R.id.iv_close);
        closeButton.setOnClickListener(new PermissionClickListener(this, 3));
        tryButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 2));
        claimText = (TextView) findViewById(R.id.tv_claim);
    }

    /**
     * A null preferences object or an absent key counts as true, so the sale screen keeps opening
     * until SuggestOneSaleActivity.onCreate stores false. Passing this Activity means start adds
     * no NEW_TASK flag and switches off the transition on this finishing screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        if (!LicenseController.isInTrialPeriod(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean shouldShowSuggestOneOffSale = sharedPreferences == null || sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true);
            if (shouldShowSuggestOneOffSale) {
                SuggestOneSaleActivity.start(SuggestRemoveAdsActivity.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores false under should_show_suggest_remove_ads in the "main" preferences; apply
        // persists it asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }
    }
}
