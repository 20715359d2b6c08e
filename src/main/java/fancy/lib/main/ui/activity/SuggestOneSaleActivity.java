/*
 * Shows a one-time discounted subscription offer. It supplies a product config through
 * getSkuListConfigJson and, when products arrive in updateAppList, fills in the sale price, a
 * discount badge and a struck-through original price derived from them. showSelectAll and
 * clearSelection switch between a loading placeholder and those price views. Opening the screen
 * stores false under "shud_show_suggest_one_off_sale", the flag SuggestRemoveAdsActivity.finish
 * checks before launching it. Both entering and leaving skip the window animation, and a nested
 * dialog fragment asks for confirmation on exit.
 */
package fancy.lib.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.core2.Logger;
import app.lazy.InsetPaddingLazy;
import app.main.listener.SuggestOneSaleDialogListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.remoteconfig.RemoteConfig;
import app.servicestarter.AppUtils;
import app.ui.listener.ActivityClickListener;
import app.ui.listener.DialogClickListener;
import app.view.contract.AppListView;
import pricing.PriceFormatter;

import fancybattery.clean.security.phonemaster.R;

import androidx.core.view.ViewCompat;

import androidx.appcompat.app.AlertDialog;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends BaseLicenseUpgradeActivity<AppListView> {
    public static final int DEFAULT_INDEX = 0;
    public TextView claimText;
    public TextView discountText;
    public FlashButton tryButton;
    public View discountNumberLayout;
    public TextView priceText;
    public TextView originalPriceText;
    public View loadingPriceView;
/**
 * Exit confirmation with two buttons: the positive button gets no listener of its own, and the
 * negative one is handed to SuggestOneSaleDialogListener along with this fragment.
 */
public static class ExitDialogFragment extends ThDialog.ThinkDialogFragment<SuggestOneSaleActivity> {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
        builder.setTitle(R.string.dialog_title_exit_one_time_offer);
        builder.setMessage(R.string.dialog_msg_exit_one_time_offer);
        builder.setPositiveButton(R.string.th_continue, null, true);
        builder.setNegativeButton(R.string.give_up, new SuggestOneSaleDialogListener(this));
        return builder.create();
    }

    /**
     * The colour is set here rather than in onCreateDialog because an AlertDialog creates its
     * buttons only once it is shown; the null check skips this when the fragment has no context.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            Button negativeButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(
                    androidx.core.content.ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }
}
    static {
        // Touches Logger so that its class gets initialized
        String tag = Logger.tag;
    }

    /**
     * Reads the product list from remote config key PlayIabOneSaleProductItems and URL-decodes it
     * with the platform default charset. When the value is missing or empty, it falls back to a
     * single yearly subscription with no free trial and a discount_percent of 0.75.
     */
    @Override
    public String getSkuListConfigJson() {
        String config = RemoteConfig.getInstance().getString("PlayIabOneSaleProductItems", null);
        if (TextUtils.isEmpty(config)) {
            return "{\n" +
                    " \"iab_product_items\": [\n" +
                    "  {\n" +
                    "   \"iab_item_type\": \"subs\",\n" +
                    "   \"product_item_id\": \"subs.vip.1y.05\",\n" +
                    "   \"subscription_period\": \"1y\",\n" +
                    "   \"support_free_trial\": false,\n" +
                    "   \"discount_percent\": 0.75\n" +
                    "  }\n" +
                    " ],\n" +
                    " \"recommended_iab_item_id\": \"subs.vip.1y.05\"\n" +
                    "}";
        }
        return URLDecoder.decode(config);
    }

    @Override
    public void updateAppList(ArrayList products, PlanSelection trialSkuSelection) {
        // The button is made visible before the early returns, so it appears even when the list is
        // empty or its first entry is null.
        tryButton.setVisibility(View.VISIBLE);
        if (products.isEmpty()) {
            return;
        }
        // Only the first product is shown; it is kept in currentProduct.
        currentProduct = (OfferInfo) products.get(0);
        if (currentProduct == null) {
            return;
        }
        PriceInfo price = currentProduct.getPriceInfo();
        BillingPeriod billingPeriod = currentProduct.getBillingPeriod();
        // Fixes two decimals for the computed original price, so 49.9 prints as "49.90".
        DecimalFormat df = new DecimalFormat("0.00");

        // 成交价格
        String yearlyPrice = PriceFormatter.formatPrice(this, billingPeriod, price.priceText);
        priceText.setText(yearlyPrice);

        // 折扣数
        double discountPercent = currentProduct.discountPercent;
        if (!currentProduct.hasDiscountPercent()) {
            // 如果没有设置，用 0.2
            discountPercent = 0.2F;
        }
        // The cast truncates, so 0.75 gives 75, shown as "-75". The 0.2F fallback widens to
        // slightly above 0.2, so 100 times it still truncates to 20.
        int discountNumber = (int) (100 * discountPercent);
        discountText.setText("-" + discountNumber);

        // 原价
        // 成交价 = 原价 * （1- 折扣率）
        // 原价 = 成交价 / （1 - 折扣率）
        Double yearPriceFloat = (price.priceValue) / (1 - discountPercent);
        // The currency symbol is prefixed by hand because the computed value has no ready price
        // text; the result then goes through PriceFormatter with the same billing period as the
        // sale price.
        String priceString = price.getCurrencySymbol() + df.format(yearPriceFloat);
        String yearOriginalPrice = PriceFormatter.formatPrice(this, billingPeriod, priceString);
        originalPriceText.setText(yearOriginalPrice);
        String claim = PriceFormatter.getClaimText(this, currentProduct);

        // INVISIBLE rather than GONE keeps the claim's space, so the layout does not shift whether
        // or not a claim exists.
        if (!TextUtils.isEmpty(claim)) {
            claimText.setVisibility(View.VISIBLE);
            claimText.setText(claim);
        } else {
            claimText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getSearchKeyword() {
        return "SuggestOneSale";
    }

    public int getDefaultIndex() {
        return DEFAULT_INDEX;
    }

    /**
     * Set by updateAppList. It stays null until a non-empty list arrives, and is null again if the
     * first entry is null.
     */
    public OfferInfo currentProduct = null;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. From an
     * Activity, the caller's transition is switched off instead; SuggestRemoveAdsActivity.finish
     * takes this path by passing itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SuggestOneSaleActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        // The view lookups below only work after setContentView. updateAppList, clearSelection and
        // showSelectAll dereference these fields, so they must not run before initViews.
        setContentView(R.layout.activity_suggest_one_sale);

        discountText = (TextView) findViewById(R.id.tv_discount);
        tryButton = (FlashButton) findViewById(R.id.btn_try);
        discountNumberLayout = findViewById(R.id.ll_discount_number);
        loadingPriceView = findViewById(R.id.v_loading_price);

        View closeButton = findViewById(io.bidmachine.R.id.iv_close);
        closeButton.setOnClickListener(new ActivityClickListener(this, 1));
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new DialogClickListener(this, 1));

        claimText = (TextView) findViewById(R.id.tv_claim);
        priceText = (TextView) findViewById(R.id.tv_price);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        // Draws the original price struck through, next to the sale price.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows the prices and hides the loading placeholder. showSelectAll does the reverse, using
     * INVISIBLE for the prices so their space stays reserved, while GONE collapses the discount
     * badge.
     */
    @Override
    public void clearSelection() {
        discountNumberLayout.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        originalPriceText.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public void showSelectAll() {
        discountNumberLayout.setVisibility(View.GONE);
        priceText.setVisibility(View.INVISIBLE);
        originalPriceText.setVisibility(View.INVISIBLE);
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Calling this right after finish suppresses the exit transition, matching the suppressed
        // entry in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不显示进入 Activity 的动画
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        // Storing false here in the "main" preferences is what stops
        // SuggestRemoveAdsActivity.finish from opening this screen again. apply writes the value
        // asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("shud_show_suggest_one_off_sale", false);
            editor.apply();
        }

        // 拦截返回事件，点击返回后不退出当前界面
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AppUtils.setStatusBarDark(getWindow(), false);

        // Apply window insets to the root view
        View mockView = findViewById(R.id.v_root);

        ViewCompat.setOnApplyWindowInsetsListener(mockView, new InsetPaddingLazy());
    }
}
