/*
 * Builds a debug screen of five lists: ad settings, consent (UMP), ad unit ids, the current ad
 * segment and native fallbacks. Toggle rows take their starting state from the "ad_config"
 * SharedPreferences and all share the h_2 toggle listener. Tappable action rows all share the vb
 * click listener. Every value is read once in onCreate, so the rows show a snapshot and do not
 * refresh on their own. TcStringDialogFragment shows a string passed in its arguments, with a
 * button to copy it.
 */
package fancy.lib.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import segment.AdSegment;
import segment.SegmentManager;

import ads3.AdMediationManager;
import ads3.AdsConfig;

import ads4.ClipboardCopyListener;

import app.common.ThreadUtils;
import app.consent.ConsentHelper;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;
import app.ui.listener.MultiActionClickListener;

import com.applovin.impl.vb;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.h_2;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import java.util.ArrayList;

public class AdsDebugActivity extends ThemedBaseActivity<Presenter> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * One instance is handed to every toggle row below; those rows differ by the number passed to
     * their constructors (1 to 6, 11, 21 and 22).
     */
    public final h_2 toggleListener = new h_2(this);
    /**
     * Shared by the tappable rows, which get the numbers 7, 12, 13, 23 and 24; display-only rows
     * use 0 or 1 and get no listener.
     */
    public final vb itemClickListener = new vb(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_debug);

        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Ads Debug");
        configure.setOnBackClickListener(new MultiActionClickListener(this, 1));
        configure.apply();

        // Each list collects its rows in order in its own ArrayList, which is then handed to a
        // ThinkItemAdapter on the matching TorveTor view.
        ArrayList arrayList = new ArrayList();

        TextOperationItemView thinkItemView = new TextOperationItemView(this, 1, "AdTiny");
        thinkItemView.setValue("1.6.0");
        arrayList.add(thinkItemView);

        TextOperationItemView thinkItemView2 = new TextOperationItemView(this, 0, "Mediation");
        // Shows the name of the provider held by the AdMediationManager singleton when the screen
        // is created.
        thinkItemView2.setValue(AdMediationManager.getInstance().adsProvider.getName());
        arrayList.add(thinkItemView2);

        // Every toggle repeats this pattern: open "ad_config" in private mode (0) and read one
        // key, falling back to a default when the key is missing.
        SharedPreferences adPrefs = getSharedPreferences("ad_config", 0);
        boolean z = false;
        if (adPrefs != null) {
            z = adPrefs.getBoolean("is_ads_disabled", false);
        }
        ThinkToggleListItem thinkItemView3 = new ThinkToggleListItem(this, 1, "Disable Ads", z);
        h_2 h2 = this.toggleListener;
        thinkItemView3.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView3);

        SharedPreferences prefs = getSharedPreferences("ad_config", 0);
        boolean b = false;
        if (prefs != null) {
            b = prefs.getBoolean("show_ads_for_pro_users", false);
        }
        ThinkToggleListItem thinkItemView4 = new ThinkToggleListItem(this, 2, "Show Ads for Pro Users", b);
        thinkItemView4.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView4);

        // A missing "is_test_ads_enabled" key falls back to ThreadUtils.isEnabled() instead of
        // false; "toast_ad_info" below does the same.
        boolean d = ThreadUtils.isEnabled();
        SharedPreferences prefs2 = getSharedPreferences("ad_config", 0);
        if (prefs2 != null) {
            d = prefs2.getBoolean("is_test_ads_enabled", d);
        }
        ThinkToggleListItem thinkItemView5 = new ThinkToggleListItem(this, 3, "Use Test Ads", d);
        thinkItemView5.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView5);

        SharedPreferences prefs3 = getSharedPreferences("ad_config", 0);
        boolean b2 = false;
        if (prefs3 != null) {
            b2 = prefs3.getBoolean("is_ignore_ads_interval_enabled", false);
        }
        ThinkToggleListItem thinkItemView6 = new ThinkToggleListItem(this, 4, "Ignore Ads Interval", b2);
        thinkItemView6.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView6);

        SharedPreferences prefs4 = getSharedPreferences("ad_config", 0);
        boolean b3 = false;
        if (prefs4 != null) {
            b3 = prefs4.getBoolean("ignore_app_open_back_to_front_interval", false);
        }
        ThinkToggleListItem thinkItemView7 = new ThinkToggleListItem(this, 5, "Ignore AppOpen BackToFront Interval", b3);
        thinkItemView7.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView7);

        boolean d2 = ThreadUtils.isEnabled();
        SharedPreferences prefs5 = getSharedPreferences("ad_config", 0);
        if (prefs5 != null) {
            d2 = prefs5.getBoolean("toast_ad_info", d2);
        }
        ThinkToggleListItem thinkItemView8 = new ThinkToggleListItem(this, 6, "Toast Ad Info", d2);
        thinkItemView8.setToggleButtonClickListener(h2);
        arrayList.add(thinkItemView8);

        // The debug console row and the other rows that use vb only display a title; what a tap
        // does depends on their numbers and vb.
        ThinkItemView debugItem = new TextOperationItemView(this, 7, "Mediation Debug Console");
        vb vbVar = this.itemClickListener;
        debugItem.setThinkItemClickListener(vbVar);
        arrayList.add(debugItem);

        TextOperationItemView thinkItemView9 = new TextOperationItemView(this, 0, "Background Loading");
        AdsConfig adsConfig = AdMediationManager.getInstance().adsConfig;
        // Shown wherever a config or segment is absent, so a null AdsConfig shows "Null" instead
        // of failing on a field access.
        String str = "Null";
        if (adsConfig == null) {
            thinkItemView9.setValue(str);
        } else {
            thinkItemView9.setValue(adsConfig.backgroundLoading ? "True" : "False");
        }
        arrayList.add(thinkItemView9);

        ((TorveTor) findViewById(R.id.tlv_ads)).setAdapter(new ThinkItemAdapter(arrayList));

        ArrayList arrayList2 = new ArrayList();
        SharedPreferences prefs6 = getSharedPreferences("ad_config", 0);
        boolean b4 = false;
        if (prefs6 != null) {
            b4 = prefs6.getBoolean("is_test_ump_enabled", false);
        }
        ThinkToggleListItem thinkItemView10 = new ThinkToggleListItem(this, 11, "Test UMP", b4);
        thinkItemView10.setToggleButtonClickListener(h2);
        arrayList2.add(thinkItemView10);

        TextOperationItemView thinkItemView11 = new TextOperationItemView(this, 1, "Can Request Ads by UMP");
        boolean z2 = ConsentHelper.debugEnabled;
        // Asks the UMP consent information whether the stored consent currently allows ad
        // requests; the answer stays fixed until the activity is created again.
        thinkItemView11.setValue(UserMessagingPlatform.getConsentInformation(this).canRequestAds() ? "True" : "False");
        arrayList2.add(thinkItemView11);

        ThinkItemView debugItem2 = new TextOperationItemView(this, 12, "Reset UMP");
        debugItem2.setThinkItemClickListener(vbVar);
        arrayList2.add(debugItem2);

        ThinkItemView debugItem3 = new TextOperationItemView(this, 13, "TCString");
        debugItem3.setThinkItemClickListener(vbVar);
        arrayList2.add(debugItem3);

        ((TorveTor) findViewById(R.id.tlv_ump)).setAdapter(new ThinkItemAdapter(arrayList2));

        ArrayList arrayList3 = new ArrayList();
        // Read again instead of reusing adsConfig, so this list shows the config at this point in
        // onCreate; with no config each unit row shows "Null".
        AdsConfig adsConfig2 = AdMediationManager.getInstance().adsConfig;

        ThinkItemView interstitialItem = new TextOperationItemView(this, 1, "Interstitial");
        // Unit rows put the id in the comment line, not the value field used by the rows above.
        interstitialItem.setComment(adsConfig2 != null ? adsConfig2.interstitialAdUnitId : str);
        arrayList3.add(interstitialItem);

        ThinkItemView nativeItem = new TextOperationItemView(this, 1, "Native");
        nativeItem.setComment(adsConfig2 != null ? adsConfig2.nativeAdUnitId : str);
        arrayList3.add(nativeItem);

        ThinkItemView appOpenItem = new TextOperationItemView(this, 1, "AppOpen");
        appOpenItem.setComment(adsConfig2 != null ? adsConfig2.appOpenAdUnitId : str);
        arrayList3.add(appOpenItem);

        ThinkItemView bannerItem = new TextOperationItemView(this, 1, "Banner");
        bannerItem.setComment(adsConfig2 != null ? adsConfig2.bannerAdUnitId : str);
        arrayList3.add(bannerItem);

        ThinkItemView rewardedItem = new TextOperationItemView(this, 1, "Rewarded");
        rewardedItem.setComment(adsConfig2 != null ? null : str);
        arrayList3.add(rewardedItem);

        ((TorveTor) findViewById(R.id.tlv_units)).setAdapter(new ThinkItemAdapter(arrayList3));

        ArrayList arrayList4 = new ArrayList();
        // The current segment may be null, which the checks below turn into "Null" for the name
        // and "NA" for the ECPM.
        AdSegment adSegment = SegmentManager.getInstance().currentSegment;

        TextOperationItemView thinkItemView12 = new TextOperationItemView(this, 1, "Current Segment");
        thinkItemView12.setValue(adSegment != null ? adSegment.name : str);
        arrayList4.add(thinkItemView12);

        TextOperationItemView thinkItemView13 = new TextOperationItemView(this, 1, "Current Segment ECPM");
        thinkItemView13.setValue(adSegment != null ? "$" + adSegment.ecpm : "NA");
        arrayList4.add(thinkItemView13);

        ((TorveTor) findViewById(R.id.tlv_segment)).setAdapter(new ThinkItemAdapter(arrayList4));

        ArrayList arrayList5 = new ArrayList();

        SharedPreferences prefs7 = getSharedPreferences("ad_config", 0);
        boolean b5 = false;
        if (prefs7 != null) {
            b5 = prefs7.getBoolean("force_native_app_open", false);
        }
        // Force Native AppOpen gets 22 and Force Native Interstitial gets 21, the reverse of their
        // order on screen.
        ThinkToggleListItem thinkItemView14 = new ThinkToggleListItem(this, 22, "Force Native AppOpen", b5);
        thinkItemView14.setToggleButtonClickListener(h2);
        arrayList5.add(thinkItemView14);

        SharedPreferences prefs8 = getSharedPreferences("ad_config", 0);
        boolean b6 = false;
        if (prefs8 != null) {
            b6 = prefs8.getBoolean("force_native_interstitial", false);
        }
        ThinkToggleListItem thinkItemView15 = new ThinkToggleListItem(this, 21, "Force Native Interstitial", b6);
        thinkItemView15.setToggleButtonClickListener(h2);
        arrayList5.add(thinkItemView15);

        ThinkItemView showNativeInterstitial = new TextOperationItemView(this, 23, "Show Native Interstitial");
        showNativeInterstitial.setThinkItemClickListener(vbVar);
        arrayList5.add(showNativeInterstitial);

        ThinkItemView showNativeAppOpen = new TextOperationItemView(this, 24, "Show Native AppOpen");
        showNativeAppOpen.setThinkItemClickListener(vbVar);
        arrayList5.add(showNativeAppOpen);

        ((TorveTor) findViewById(R.id.tlv_native_fallback)).setAdapter(new ThinkItemAdapter(arrayList5));
    }

    /**
     * Dialog showing a TC string; its arguments must hold a "tcString" entry before the dialog is
     * created, because onCreateDialog reads them directly.
     */
    public static class TcStringDialogFragment extends ThinkDialog.ThinkDialogFragment<AdsDebugActivity> {
        @Override // androidx.fragment.app.DialogFragment
        public final Dialog onCreateDialog(Bundle bundle) {
            String tcString = getArguments().getString("tcString");
            ThinkDialog.ThinkDialogBuilder thinkDialogBuilder = new ThinkDialog.ThinkDialogBuilder(getContext());
            thinkDialogBuilder.title = "TCString";
            thinkDialogBuilder.message = tcString;
            // The Copy listener gets the same string shown as the message, so it copies exactly
            // what is displayed.
            ClipboardCopyListener clipboardCopyListener = new ClipboardCopyListener(this, tcString);
            thinkDialogBuilder.extraButtonText = "Copy";
            thinkDialogBuilder.extraButtonListener = clipboardCopyListener;
            thinkDialogBuilder.positiveButtonText = "OK";
            // OK carries no action of its own, and cancelable lets back or an outside tap dismiss
            // the dialog too.
            thinkDialogBuilder.positiveButtonListener = null;
            thinkDialogBuilder.cancelable = true;
            return thinkDialogBuilder.create();
        }
    }
}
