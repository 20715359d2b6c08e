/*
 * Runs a purchase screen for license options, bound to its presenter through the class annotation,
 * with three panels: a loading view, the option list and an already-upgraded view. initViews wires
 * the title bar, the option list and the purchase button. The presenter then calls showSelectAll
 * to show loading, updateAppList to show options, clearSelection to hide the loading view, or
 * notifyDataChanged to show the upgraded state. The purchase button text, details and claim line
 * follow whichever option the adapter reports as selected. Leaving the screen asks for
 * confirmation outside a trial period, and finish may open a one-off sale screen afterwards.
 */
package fancy.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.briribex.AgreementExitClickListener;
import app.core2.Logger;
import app.core3.LicenseController;
import app.main.listener.ActionClickListener;
import app.main.listener.AppLicenseExitListener;
import app.main.listener.DispatchCallback;
import app.main.listener.MultiCallback;
import app.main.listener.MultiClickListener;
import app.main.listener.NonScrollingLayoutManager;
import app.main.listener.WindowInsetsPaddingListener;
import mainui.ManageSubscriptionClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.remoteconfig.RemoteConfig;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;
import app.ui.list.UpgradeOptionAdapter;
import app.view.contract.AppListView;
import ui.license.sku.ItemSpacingDecoration;

import fancybattery.clean.security.phonemaster.R;

import java.net.URLDecoder;
import java.util.ArrayList;

import billing.OfferInfo;
import billing.PlanSelection;

import pricing.PriceFormatter;

import ads.AdFreeScreen;

@PresenterBindingAnnotation(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<AppListView> implements AdFreeScreen {

    public static final Logger LOG = new Logger("AppLicenseUpgradeActivity");

    public TitleBar titleBar;
    public View upgradeOptionsView;
    public View loadingPriceView;
    public View upgradedView;
    public TextView claimTextView;
    public ThinkRecyclerView optionsRecyclerView;
    public TextView detailsTextView;
    public FlashButton purchaseButton;
    public UpgradeOptionAdapter adapter;
    /**
     * Cached from the adapter after each data update; it may be null if the adapter reports no
     * selection.
     */
    public OfferInfo selectedItem;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not an
     * Activity, such as an application or service context. Without it, startActivity fails there.
     */
    public static void start(Context context, final String purchaseScene) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", purchaseScene);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hides the loading view and shows the options before filling the adapter. If the adapter then
     * reports no selected item, both update methods return early and leave the button, details and
     * claim text as they were.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void updateAppList(ArrayList items, PlanSelection selection) {
        loadingPriceView.setVisibility(View.GONE);
        upgradeOptionsView.setVisibility(View.VISIBLE);

        adapter.setData(items, selection);

        final OfferInfo offerInfo = adapter.getSelectedItem();
        this.selectedItem = offerInfo;
        updatePurchaseButtonAndDetails(offerInfo);
        showClaimText(offerInfo);
    }
    public final int getScreenMode() {
        return 0;
    }

    /**
     * Uses the remote config value under "PlayIabProductItems" when present, URL-decoding it. A
     * null or empty value falls back to the built-in JSON: four items, three subscriptions and one
     * in-app, with the yearly subscription recommended and offering a 3-day trial.
     */
    @Override
    public final String getSkuListConfigJson() {
        final String json = RemoteConfig.getInstance().getString("PlayIabProductItems", null);
        return TextUtils.isEmpty(json) ? "{\n  \"iab_product_items\": [\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1m.01\",\n      \"subscription_period\": \"1m\"\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.3m.01\",\n      \"subscription_period\": \"3m\",\n      \"discount_percent\": 0.35\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1y.01\",\n      \"subscription_period\": \"1y\",\n      \"support_free_trial\": true,\n      \"free_trial_days\": 3,\n      \"discount_percent\": 0.7\n    },\n    {\n      \"iab_item_type\": \"iap\",\n      \"product_item_id\": \"iap.vip.lifetime.01\",\n      \"discount_percent\": 0.75\n    }\n  ],\n  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n}" : URLDecoder.decode(json);
    }

    @Override
    public final void initViews() {
        // The layout must be set first, since every findViewById below reads from it.
        setContentView(R.layout.activity_upgrade_license);
        TitleBar.Configure configure = ((TitleBar) this.<TitleBar>findViewById(R.id.title_bar)).getConfigure();
        TitleBar.ButtonItem titleItem = new TitleBar.ButtonItem();
        titleItem.displayMode = 1;
        titleItem.text = new TitleBar.ButtonText(R.string.btn_restore_purchased);
        // Adds a "restore purchased" button to the title bar, whose clicks go to a callback
        // holding this activity.
        titleItem.clickListener = new MultiCallback(this);
        configure.titleBar.buttonItems.add(titleItem);
        // Stored in the field so showSelectAll and notifyDataChanged can toggle the title buttons
        // later; those calls assume initViews has already run.
        titleBar = configure.titleBar;
        titleBar.titleElevation = 0;


        // This local shadows the field but refers to the same title bar, so the color changes
        // below apply to both.
        TitleBar titleBar = configure.titleBar;
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.transparent);
        configure.setShowBackButton(true);
        titleBar.titleColor = ContextCompat.getColor(titleBar.getContext(), io.bidmachine.R.color.white);
        configure.setBackListener(new AgreementExitClickListener(this, 1));
        // Applies all the title bar changes made above in one update.
        configure.titleBar.update();

        upgradeOptionsView = findViewById(R.id.ll_upgrade_options);
        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);
        claimTextView = (TextView) findViewById(R.id.tv_claim);

        optionsRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_upgrade_options);
        detailsTextView = (TextView) findViewById(R.id.tv_details);
        purchaseButton = (FlashButton) findViewById(R.id.btn_purchase);

        optionsRecyclerView.setHasFixedSize(true);

        View upgradedButton = findViewById(R.id.btn_upgraded);
        upgradedButton.setOnClickListener(new MultiClickListener(this, 0));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ManageSubscriptionClickListener(this));

        // Vertical, not reversed; the list is laid out by this custom manager instead of a
        // standard one.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(this, RecyclerView.VERTICAL, false);
        optionsRecyclerView.setLayoutManager(layoutManager);
        // Eight dp converted to pixels, used as the gap between option rows.
        int spacing = DensityUtils.dpToPx(8.0F);
        optionsRecyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
        // Option clicks are dispatched through a callback holding this activity with code 0.
        adapter = new UpgradeOptionAdapter(this, new DispatchCallback(this, 0));
        // Stable ids let the RecyclerView keep item views matched across the
        // notifyDataSetChanged-style refreshes done by setData.
        adapter.setHasStableIds(true);
        optionsRecyclerView.setAdapter(adapter);


        purchaseButton.setFlashEnabled(true);
        // The purchase click goes to a listener with this activity and code 0.
        purchaseButton.setOnClickListener(new ActionClickListener(this, 0));
    }

    /**
     * A null offer is a no-op. An empty claim uses INVISIBLE rather than GONE, so the row keeps
     * its space and the layout does not jump.
     */
    public final void showClaimText(OfferInfo offerInfo) {
        if (offerInfo == null) {
            return;
        }

        final String claim = PriceFormatter.getClaimText(this, offerInfo);
        if (!TextUtils.isEmpty(claim)) {
            claimTextView.setVisibility(View.VISIBLE);
            claimTextView.setText(claim);
        } else {
            claimTextView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updatePurchaseButtonAndDetails(OfferInfo offerInfo) {
        if (offerInfo == null) {
            return;
        }

        // With a trial, the day count fills the days_trial string; for the fallback yearly item
        // that is 3. Otherwise the generic upgrade text is shown.
        purchaseButton.setText(offerInfo.isFreeTrialSupported() ?
                getString(R.string.days_trial, offerInfo.getFreeTrialDays())
              : getString(R.string.upgrade_to_pro));

        // Same visibility rule as the claim text: INVISIBLE keeps the layout space when there is
        // nothing to show.
        final String details = PriceFormatter.getDetailsText(this, offerInfo);
        if (!TextUtils.isEmpty(details)) {
            detailsTextView.setVisibility(View.VISIBLE);
            detailsTextView.setText(details);
        } else {
            detailsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void finish() {
        // The screen is closed first, then the sale suggestion may start on top of whatever is
        // below.
        super.finish();
        if (!LicenseController.isInTrialPeriod(this)) {
            SharedPreferences pref = getSharedPreferences("main", Context.MODE_PRIVATE);
            // A missing key defaults to true, and missing preferences also count as show. So
            // outside a trial, each finish opens the sale screen until the flag is stored as
            // false.
            boolean shouldShow = pref == null || pref.getBoolean("shud_show_suggest_one_off_sale", true);
            if (shouldShow) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public final void clearSelection() {
        // Only hides the loading view; the options and upgraded panels keep their current
        // visibility.
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showSelectAll() {
        // Loading state: the upgraded view and claim are hidden, and the title buttons, including
        // restore, are shown.
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        claimTextView.setVisibility(View.GONE);
        titleBar.setButtonsVisible(true);
    }

    public static class ConfirmExitLicenseUpgradeDialogFragment extends ThDialog.ThinkDialogFragment<AppLicenseUpgradeActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.title_confirm_exit_license_upgrade);
            builder.setMessage(R.string.msg_confirm_exit_license_upgrade);
            // Continue has no listener, so it only closes the dialog and the user stays on the
            // upgrade screen.
            builder.setPositiveButton(R.string.th_continue, null, true);
            // Aborting hands off to an exit listener holding this fragment.
            builder.setNegativeButton(R.string.abort_confirm_exit_license_upgrade, new AppLicenseExitListener(ConfirmExitLicenseUpgradeDialogFragment.this));
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both animations suppresses the opening transition.
        overridePendingTransition(0, 0);

        // Enabled from the start, so it replaces the default back handling. In a trial the screen
        // closes at once; otherwise the confirmation dialog is shown under a fixed tag.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (LicenseController.isInTrialPeriod(AppLicenseUpgradeActivity.this)) {
                    finish();
                } else {
                    ConfirmExitLicenseUpgradeDialogFragment dialogFragment = new ConfirmExitLicenseUpgradeDialogFragment();
                    dialogFragment.showSafely(AppLicenseUpgradeActivity.this, "ConfirmExitLicenseUpgradeDialogFragment");
                }
            }
        });

        // Passing false selects the status bar style that does not use dark icons, to suit this
        // screen's transparent title bar.
        AppUtils.setStatusBarDark(this.getWindow(), false);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached after creation completes, so the root view from the layout exists; the listener
        // turns window insets into padding on it.
        View root = findViewById(R.id.v_root);
        WindowInsetsPaddingListener listener = new WindowInsetsPaddingListener();
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
    }

    @Override
    public final void notifyDataChanged() {
        // Upgraded state: loading and option panels are hidden, and the title buttons, including
        // restore, are hidden too.
        loadingPriceView.setVisibility(View.GONE);
        upgradedView.setVisibility(View.VISIBLE);
        upgradeOptionsView.setVisibility(View.GONE);
        titleBar.setButtonsVisible(false);
    }
}
