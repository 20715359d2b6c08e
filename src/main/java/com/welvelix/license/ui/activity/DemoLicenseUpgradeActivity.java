/*
 * Shows the upgrade screen for a demo purchase: a title bar with a restore button, a list of price
 * options, a purchase button and offer and claim texts. The bound LicenseUpgradePresenter drives
 * it through the view callbacks. showSelectAll puts up the loading state, and updateAppList fills
 * the adapter, shows the list and updates the purchase texts for the selected offer.
 * clearSelection only hides the loading view, and notifyDataChanged empties the list and switches
 * to the upgraded state. The price list config comes from the launching intent, and initViews sets
 * every field these callbacks touch.
 */
package com.welvelix.license.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core2.Logger;
import app.servicestarter.DensityUtils;
import app.view.contract.AppListView;
import app.presenter.binding.PresenterBindingAnnotation;
import app.license2.DemoOrWidgetFinishListener;
import app.license2.NonScrollingLayoutManager;
import ui.license.sku.SkuAdapter;
import ui.license.sku.ItemSpacingDecoration;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import fancybattery.clean.security.phonemaster.R;

import clicks.MultiActionClickListener;

import mainui.ManageSubscriptionClickListener;

import navigation.TitleBackClickListener;

import androidx.core.content.ContextCompat;

import io.bidmachine.ads.networks.gam_dynamic.SelectionCallback;

import java.util.ArrayList;

import billing.OfferInfo;
import billing.PlanSelection;

import pricing.PriceFormatter;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<AppListView> {
    public static final Logger LOG = new Logger("LicenseUpgradeActivity");

    // UI
    public Button purchaseButton;
    /**
     * Shown only when the selected offer yields a non-empty tip string; otherwise updatePurchaseUi
     * hides it.
     */
    public TextView offerFullTipsTv;
    /**
     * Hidden in the loading and upgraded states, and when the selected offer has no claim text.
     */
    public TextView claimTextView;
    /**
     * Made visible by notifyDataChanged, when the license is already upgraded.
     */
    public View upgradedView;
    /**
     * Hidden while prices load and shown again by updateAppList.
     */
    public View priceListView;
    public View loadingPriceView;

    // 价格列表
    public SkuAdapter skuAdapter;
    public OfferInfo selectedSku;

    // TitleBar
    public TitleBar titleBar;

    @Override
    public final String getSkuListConfigJson() {
        // Returns null when the launching intent carries no sku_config_json extra.
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_demo_license_upgrade);
        // Every title bar setting, including the added restore button, is made on the
        // configuration first, and update() is called once after all of them are in place.
        TitleBar.Configure configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        TitleBar.ButtonItem purchased = new TitleBar.ButtonItem();
        purchased.type = 1;
        purchased.text = new TitleBar.TextResource(R.string.btn_restore_purchased);
        purchased.clickListener = new com.applovin.impl.sdk.ad.e_2(this, 3);
        configure.titleBar.rightButtons.add(purchased);
        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0f;
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.th_content_bg);
        titleBar.titleTextColor = ContextCompat.getColor(this, R.color.th_text_primary);
        configure.showBackButton(true);
        configure.setBackClickListener(new TitleBackClickListener(this, 0));
        titleBar.update();

        // Kept so the state callbacks can show or hide the title bar buttons, including the
        // restore button.
        this.titleBar = titleBar;

        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);
        priceListView = findViewById(R.id.price_list_view);
        // Stable ids are enabled right after creation, before the adapter is attached to the list.
        skuAdapter = new SkuAdapter(this, new SelectionCallback(this));
        skuAdapter.setHasStableIds(true);
        ThinkRecyclerView rvUpgradeOptions = findViewById(R.id.rv_upgrade_options);
        rvUpgradeOptions.setHasFixedSize(true);
        rvUpgradeOptions.setLayoutManager(new NonScrollingLayoutManager(this, 1, false));
        // Items are separated by 10 dp, converted to pixels by DensityUtils.
        float spacingDp = 10.0F;
        int spacingSize = DensityUtils.dpToPx(spacingDp);
        rvUpgradeOptions.addItemDecoration(new ItemSpacingDecoration(spacingSize));
        rvUpgradeOptions.setAdapter(skuAdapter);

        offerFullTipsTv = findViewById(R.id.tv_offer_full_tips);
        claimTextView = findViewById(R.id.tv_claim);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new MultiActionClickListener(this, 1));

        View upgradedButton = findViewById(R.id.btn_upgraded);
        upgradedButton.setOnClickListener(new DemoOrWidgetFinishListener(this, 0));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ManageSubscriptionClickListener(this));
    }

    @Override
    public final void clearSelection() {
        // Only hides the loading view; the price list, the upgraded view and the title bar buttons
        // keep their current visibility.
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showSelectAll() {
        // In the loading state only the loading view is visible and the title bar buttons are
        // hidden, until updateAppList or notifyDataChanged replaces this state.
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        priceListView.setVisibility(View.GONE);
        claimTextView.setVisibility(View.GONE);
        titleBar.setButtonsVisible(false);
    }

    public final void updatePurchaseUi(OfferInfo sku) {

        // Null comes from updateAppList when there is no valid selection; the button and texts
        // then keep their previous contents.
        if (sku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }

        // Offers with a free trial get the try-for-free label, all others the upgrade label.
        int buttonTextResId = sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro;
        purchaseButton.setText(getString(buttonTextResId));

        String claimString = PriceFormatter.getOfferTips(this, sku);
        // A null or empty tip string hides the view, so no blank line is left.
        if (!TextUtils.isEmpty(claimString)) {
            offerFullTipsTv.setVisibility(View.VISIBLE);
            offerFullTipsTv.setText(claimString);
        } else {
            offerFullTipsTv.setVisibility(View.GONE);
        }

        String claimTxt = PriceFormatter.getClaimText(this, sku);
        if (!TextUtils.isEmpty(claimTxt)) {
            claimTextView.setVisibility(View.VISIBLE);
            claimTextView.setText(claimTxt);
        } else {
            claimTextView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void notifyDataChanged() {
        // Clearing items and selection empties the list before the upgraded view is shown; the
        // list container's own visibility is left unchanged.
        skuAdapter.items = null;
        skuAdapter.selectedPlan = null;
        skuAdapter.notifyDataSetChanged();
        upgradedView.setVisibility(View.VISIBLE);
        claimTextView.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.GONE);
        titleBar.setButtonsVisible(false);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void updateAppList(ArrayList skuList, PlanSelection planSelection) {
        // The loaded state hides the loading view and shows the list and the title bar buttons
        // again.
        loadingPriceView.setVisibility(View.GONE);
        priceListView.setVisibility(View.VISIBLE);
        titleBar.setButtonsVisible(true);

        // The adapter's fields are replaced directly, so a full data-set change notification is
        // needed to redraw every row.
        skuAdapter.items = skuList;
        skuAdapter.selectedPlan = planSelection;
        skuAdapter.notifyDataSetChanged();

        SkuAdapter adapter = skuAdapter;
        PlanSelection sel = adapter.selectedPlan;
        // The selected offer is looked up only when the index is in range. With 3 items, index 2
        // gives the third offer. Index 3 or -1, or a null list or selection, leaves currentSku
        // null, and updatePurchaseUi then only logs.
        int pos = sel != null ? sel.selectedIndex : -1;
        OfferInfo currentSku = null;
        if (pos >= 0) {
            int idx = sel.selectedIndex;
            if (idx >= 0) {
                ArrayList items = adapter.items;
                if (items != null) {
                    if (items.size() > idx) {
                        currentSku = (OfferInfo) adapter.items.get(idx);
                    }
                }
            }
        }
        updatePurchaseUi(currentSku);
    }
}
