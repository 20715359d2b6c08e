/*
 * Runs the upgrade screen's purchase logic between a bound view and the LicenseManager and
 * BillingClientWrapper singletons. setPackageSelected parses the price list JSON and queries
 * prices, or shows the upgraded state when the default product is already active. showAppList
 * starts a purchase for a chosen offer. setListEnabled refreshes the license and maps each outcome
 * to a view call. Every entry point first checks for a bound view and does nothing without one,
 * and the JSON string and the scene name are kept on the presenter for later refreshes and
 * purchases.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.appevents.a0_2;

import app.servicestarter.AppUtils;

import app.license.PurchaseFlowListener;
import app.license.LicenseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.core2.Logger;

import billing.BillingClientWrapper;
import billing.PendingCallback;
import billing.PriceLoadCallback;
import billing.PriceQueryHandler;
import billing.SkuLoadCallback;

import mo.SkuDetailInfo;
import app.license.LicenseParams;
import billing.OfferInfo;
import mo.ProductInfo;
import billing.PlanSelection;
import app.license.LicenseSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.view.contract.AppListView;
import app.view.contract.AppManagerView;

import app.license.billing.IabLoadFailureHandler;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.remoteconfig.RemoteConfig;
import core.AppDebug;
import app.core2.AppContext;
import app.logging.LogHelper;
import antivirus.ShowScanStarted;
import analytics.Analytics;
import io.LicenseCallback;
import billing.BillingPeriod;
import app.license.LicenseRecord;
import app.license.LicenseChangeType;
import mo.InventoryError;
import app.licensing.DowngradeType;
import app.billing.ResultCode;

public class LicenseUpgradePresenter<V extends AppManagerView> extends BasePresenter<V> implements AppListView {
	public static final Logger LOG = new Logger("LicenseUpgradePresenter");
	/**
	 * Set by setPackageSelected and reused when a downgrade reloads the prices; null until then.
	 */
	public String skuListJson;
	/**
	 * Replaced in onBindView by the view's search keyword when that keyword is non-empty, and
	 * passed to the purchase flow.
	 */
	public String scene = "default";

	// license获取成功,升级成功的统一处理
	public static void handleUpgradeSuccess(LicenseUpgradePresenter licenseUpgradePresenter, int code) {
		AppManagerView appManagerView = (AppManagerView) licenseUpgradePresenter.view;
		if (appManagerView == null) {
			return;
		}
		appManagerView.hideSearch();

		// 通知UI刷新
		String moduleName = "default";
		LicenseRecord license = LicenseManager.getInstance().loadPurchase(moduleName);

		appManagerView.notifyDataChanged();
	}

	@Override
	public final void showAppList(OfferInfo appInfo) {
		LOG.info("purchase, sku: " + appInfo);
		AppManagerView appManagerView = (AppManagerView) this.view;
		if (!(appManagerView == null)) {
			// TextUtils.isEmpty(null) is true, so the second test is always false and only the
			// source decides: LOGIN goes to setSortMode(5), and every other source continues.
			if (appManagerView.getDefaultFilter() != LicenseSource.LOGIN || !TextUtils.isEmpty(null)) {
				if (!AppUtils.isNetworkAvailable(appManagerView.getContext())) {
					appManagerView.showEmptyState();
				} else {
					Analytics analytics = Analytics.getInstance();
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("scene", appManagerView.getSearchKeyword());
					analytics.logEvent("click_upgrade_button", hashMap);

					LicenseRecord currentLicenseInfo = LicenseManager.getInstance().loadPurchase("default");
					if (currentLicenseInfo != null && currentLicenseInfo.isPro()) {
						LOG.info("License has already been Pro, skip the purchase action and refresh ui");
						currentLicenseInfo.getType();
						appManagerView.hideSearch();
					} else {
						int billingPeriodType = appInfo.skuType;

						Analytics analytics2 = Analytics.getInstance();
						HashMap<String, Object> hashMap2 = new HashMap<>();
						hashMap2.put("scene", appManagerView.getSearchKeyword());
						hashMap2.put("sku_type", a0_2.d(billingPeriodType));
						hashMap2.put("sku_id", appInfo.skuId);
						analytics2.logEvent("iab_purchase_start", hashMap2);

						LicenseManager licenseManager = LicenseManager.getInstance();
						Activity activity = (Activity) appManagerView;
						LicenseSource defaultFilter = appManagerView.getDefaultFilter();
						String str = scene;
						// The callback keeps this view, the offer and its type for failure
						// handling and analytics.
						PurchaseCallback callback = new PurchaseCallback(this, appManagerView, billingPeriodType, appInfo);
						licenseManager.getClass();
						BillingClientWrapper billingClientWrapper = BillingClientWrapper.getInstance();
						SkuDetailInfo skuDetail = appInfo.skuDetail;
						PurchaseFlowListener purchaseFlowListener = new PurchaseFlowListener(licenseManager, appInfo, defaultFilter, null, callback, str);
						billingClientWrapper.getClass();
						// A delayed task is posted for delayMillis; when it fires, it marks the
						// pending callback as posted and runs the callback it wraps.
						PendingCallback pendingCallback = new PendingCallback(new ShowScanStarted(purchaseFlowListener, 3));
						Runnable timeoutTask = () -> {
							pendingCallback.posted = true;
							pendingCallback.callback.run();
						};
						PendingCallback batteryEval = pendingCallback;
						long j = pendingCallback.delayMillis;
						batteryEval.handler.postDelayed(timeoutTask, j);
						BillingClientWrapper clientWrapper = billingClientWrapper;
						// The price load request is posted after the delayed task is scheduled,
						// and it carries the same pending callback, the activity and the scene.
						clientWrapper.post(new PriceLoadCallback(clientWrapper, batteryEval, purchaseFlowListener, activity, skuDetail, str));
					}
				}
			} else {
				appManagerView.setSortMode(5);
			}
		}
	}

	@Override
	public final void setPackageSelected(String skuListJson, boolean needRefreshUi) {
		AppManagerView appManagerView = (AppManagerView) this.view;
		if (appManagerView != null) {
			this.skuListJson = skuListJson;
			// With the default product active there is no price list to show, so the view switches
			// to the upgraded state.
			if (LicenseManager.getInstance().isProductActive("default")) {
				LicenseManager.getInstance().loadPurchase("default");
				appManagerView.notifyDataChanged();
				if (needRefreshUi) {
					// Passing false makes the refresh not user-initiated, so it logs no restore
					// event and shows no restore result messages.
					setListEnabled(false);
				}
			} else {
				appManagerView.showLoading();
				LicenseManager licenseManager = LicenseManager.getInstance();
				IabLoadFailureHandler listener = new IabLoadFailureHandler(this, needRefreshUi);
				licenseManager.getClass();
				BillingClientWrapper billingClientWrapper = BillingClientWrapper.instance;
				ArrayList<ProductInfo> allSkuInfoSet = new ArrayList<>();
				PlanSelection skuList;
				try {
					BillingPeriod.PeriodUnit unitPeriod = BillingPeriod.PeriodUnit.WEEK;
					// The expected fields are a required iab_product_items array, where a missing
					// key throws and ends as INVALID_SKU_LIST_JSON, plus optional
					// recommended_iab_item_id, show_unit_price and unit_price_period.
					JSONObject jSONObject = new JSONObject(skuListJson);
					JSONArray optJSONArray = jSONObject.getJSONArray("iab_product_items");
					String optString = jSONObject.optString("recommended_iab_item_id");
					int i = 0;
					boolean optBoolean = jSONObject.optBoolean("show_unit_price", false);
					if (optBoolean) {
						String optString2 = jSONObject.optString("unit_price_period");
						// A one-letter string's hashCode is its character code (d=100, m=109,
						// w=119, y=121), so the switch picks the case and equals confirms it; w
						// and any other value keep WEEK.
						switch (optString2.hashCode()) {
							case 100:
								if (optString2.equals("d")) {
									unitPeriod = BillingPeriod.PeriodUnit.DAY;
									break;
								}
								break;
							case 109:
								if (optString2.equals("m")) {
									unitPeriod = BillingPeriod.PeriodUnit.MONTH;
									break;
								}
								break;
							case 119:
								if (optString2.equals("w")) {
									break;
								}
								break;
							case 121:
								if (optString2.equals("y")) {
									unitPeriod = BillingPeriod.PeriodUnit.YEAR;
									break;
								}
								break;
						}
					}
					boolean optBoolean2 = optBoolean;
					BillingPeriod.PeriodUnit periodUnitData = unitPeriod;
					int length = optJSONArray.length();
					int i3 = 0;
					// Entries that parse to null are skipped. i3 stays 0 unless an item id matches
					// the recommended id case-insensitively, and then it takes that entry's JSON
					// array index. For example, ids [a, b, c] with recommended B give 1, and a
					// later match overrides an earlier one.
					while (i < length) {
						ProductInfo parseSingleSkuInfo = BillingClientWrapper.parseSkuInfo(optJSONArray.getJSONObject(i));
						if (parseSingleSkuInfo != null) {
							allSkuInfoSet.add(parseSingleSkuInfo);
							if (!TextUtils.isEmpty(optString) && parseSingleSkuInfo.itemId.equalsIgnoreCase(optString)) {
								i3 = i;
							}
						}
						i++;
					}
					skuList = new PlanSelection(allSkuInfoSet, i3, optBoolean2, periodUnitData);
				} catch (JSONException e) {
					BillingClientWrapper.logger.error(null, e);
					skuList = null;
				}
				// A parse failure and an empty list go to the same failure handler with different
				// error codes.
				if (skuList == null) {
					listener.onLoadPricesFailed(InventoryError.INVALID_SKU_LIST_JSON);
				} else {
					BillingClientWrapper billingClientWrapper2 = BillingClientWrapper.getInstance();
					billingClientWrapper2.getClass();
					ArrayList<ProductInfo> allSkuInfoSet2 = skuList.skuProducts;
					if (allSkuInfoSet2.isEmpty()) {
						listener.onLoadPricesFailed(InventoryError.INVALID_PARAMETER);
					} else {
						// The map is keyed by item id in list order; a repeated id keeps its first
						// position but holds the later item.
						LinkedHashMap<String, ProductInfo> linkedHashMap = new LinkedHashMap<>();
						for (ProductInfo skuInfo : allSkuInfoSet2) {
							linkedHashMap.put(skuInfo.itemId, skuInfo);
						}
						PriceQueryHandler priceQueryHandler = new PriceQueryHandler(billingClientWrapper2, listener, linkedHashMap, skuList);
						// The SKU detail query is posted through the wrapper, and the handler that
						// gets the result holds the parsed selection.
						billingClientWrapper2.post(new SkuLoadCallback(billingClientWrapper2, allSkuInfoSet2, priceQueryHandler));
					}
				}
			}
		}
	}

	@Override
	public final void onBindView(V v) {
		AppManagerView appManagerView = (AppManagerView) v;
		String searchKeyword = appManagerView.getSearchKeyword();
		if (!TextUtils.isEmpty(searchKeyword)) {
			scene = searchKeyword;
		}
		Analytics analytics = Analytics.getInstance();
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("scene", appManagerView.getSearchKeyword());
		analytics.logEvent("iab_view", hashMap);
	}

	@Override
	public final void setListEnabled(boolean isClicksEnabled) {
		AppManagerView appListView = (AppManagerView) this.view;
		if (!(appListView == null)) {
			if (!AppUtils.isNetworkAvailable(appListView.getContext())) {
				appListView.showEmptyState();
			} else {
				if (isClicksEnabled) {
					Analytics analytics = Analytics.getInstance();
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("scene", appListView.getSearchKeyword());
					analytics.logEvent("click_restore_pro_button", hashMap);
					appListView.showSearch();
				}
				RemoteConfig config = RemoteConfig.getInstance();
				// The other package names come from remote config, and they are null when the key
				// is absent.
				String[] strArr = config.getStringArray(config.resolveKey("com_LicenseOtherPackageNames"), null);
				LicenseParams params = new LicenseParams();
				params.skuGroup = "default";
				params.source = LicenseSource.ANONYMOUS;
				params.checkInApp = true;
				params.checkSubscription = true;
				// The source set above is replaced here by the view's default filter, so ANONYMOUS
				// is only an initial value.
				params.source = appListView.getDefaultFilter();
				params.packageName = appListView.getContext().getPackageName();
				params.userToken = null;
				params.skuGroup = "default";
				params.otherPackageNames = strArr;
				if (!isClicksEnabled && AppDebug.isEnabled()) {
					AppDebug.instance.getClass();
				}
				params.userInitiated = isClicksEnabled;
				// Falls back to the app context's package name if the view's context gave none.
				if (params.packageName == null) {
					params.packageName = AppContext.instance.getPackageName();
				}
				LicenseManager licenseManager = LicenseManager.getInstance();
				LicenseCallback listener = new LicenseCallback() {
					@Override
					public final void onLicenseError(int error, String username, String packageName) {
						// Errors are shown only for user-initiated restores. Code 1 gives
						// BILLING_SERVICE_AVAILABLE, 2 and 3 the empty state, 6 NO_USER_TOKEN and
						// 7 USER_TOKEN_INVALID. Code 8 shows the package name and then OTHER, and
						// any other code gives OTHER.
						if (isClicksEnabled) {
							AppManagerView appListView2 = (AppManagerView) LicenseUpgradePresenter.this.view;
							if (!(appListView2 == null)) {
								appListView2.onRestoreFinished();
								if (error != 1) {
									if (error != 2 && error != 3) {
										if (error != 6) {
											if (error != 7) {
												if (error == 8) {
													appListView2.showPackageName(packageName);
												}
												appListView2.showRestoreError(ResultCode.OTHER);
											} else {
												appListView2.showRestoreError(ResultCode.USER_TOKEN_INVALID);
											}
										} else {
											appListView2.showRestoreError(ResultCode.NO_USER_TOKEN);
										}
									} else {
										appListView2.showEmptyState();
									}
								} else {
									appListView2.showRestoreError(ResultCode.BILLING_SERVICE_AVAILABLE);
								}
							}
						}
					}

					@Override
					public final void onRefreshLicenseSuccess(String skuGroup, LicenseChangeType licenseChangeType, String pauseSkuId) {
						LicenseUpgradePresenter licenseUpgradePresenter = LicenseUpgradePresenter.this;
						AppManagerView appListView2 = (AppManagerView) licenseUpgradePresenter.view;
						if (!(appListView2 == null)) {
							LogHelper.appendAndLog(new StringBuilder("onRefreshLicenseSuccess, skuGroup: ").append(skuGroup)
									.append(", licenseChangeType: ").append(licenseChangeType).append(", pauseSkuId: "), pauseSkuId, LicenseUpgradePresenter.LOG);
							// onRestoreFinished is called only for a user-initiated restore,
							// matching the showSearch call made when it started.
							if (isClicksEnabled) {
								appListView2.onRestoreFinished();
							}
							LicenseRecord license = LicenseManager.getInstance().loadPurchase("default");
							// For UPGRADE, a stored license leads to the upgraded state. A missing
							// license is logged and, for a user-initiated restore, reported as not
							// found.
							if (licenseChangeType == LicenseChangeType.UPGRADE) {
								if (license == null) {
									LicenseUpgradePresenter.LOG.error("license info not be null", null);
									if (isClicksEnabled) {
										appListView2.showLicenseNotFound();
									}
								} else {
									appListView2.notifyDataChanged();
									LicenseUpgradePresenter.handleUpgradeSuccess(licenseUpgradePresenter, license.getType());
								}
							} else if ((licenseChangeType == LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE) || (licenseChangeType == LicenseChangeType.DOWNGRADE_SUBS_EXPIRED) || (licenseChangeType == LicenseChangeType.DOWNGRADE_SUBS_PAUSED) || (licenseChangeType == LicenseChangeType.DOWNGRADE_OTHER_REASON)) {
								// Every downgrade reloads the price list from the stored JSON
								// without a silent refresh. It then reports a downgrade type
								// chosen by ordinal: 1 gives LIFE_TIME_TO_FREE, 2 gives
								// SUBS_TO_FREE_PAUSED, 3 gives SUBS_TO_FREE_EXPIRED, and any other
								// ordinal gives OTHER_REASON.
								licenseUpgradePresenter.setPackageSelected(licenseUpgradePresenter.skuListJson, false);
								appListView2.showLicenseDowngraded("default", licenseChangeType.ordinal() != 1 ? licenseChangeType.ordinal() != 2 ? licenseChangeType.ordinal() != 3 ? DowngradeType.OTHER_REASON : DowngradeType.SUBS_TO_FREE_EXPIRED : DowngradeType.SUBS_TO_FREE_PAUSED : DowngradeType.LIFE_TIME_TO_FREE);
							} else if (licenseChangeType == LicenseChangeType.DATA_CHANGE) {
								// A data change refreshes the view only when the license is Pro; a
								// non-Pro license leaves the screen as it is.
								if (license == null) {
									LicenseUpgradePresenter.LOG.error("license info not be null", null);
									if (isClicksEnabled) {
										appListView2.showLicenseNotFound();
									}
								} else if (license.isPro()) {
									appListView2.notifyDataChanged();
								}
							} else if (license == null || !license.data.optBoolean("is_paused")) {
								if (isClicksEnabled) {
									appListView2.showLicenseNotFound();
								}
							} else {
								appListView2.showAppDetails(license.data.optString("sku_id"));
							}
						}
					}
				};
				// The refresh runs through the manager's license controller, and the callback
				// above receives its result.
				licenseManager.licenseController.refreshLicense(params, listener);
			}
		}
	}
}
