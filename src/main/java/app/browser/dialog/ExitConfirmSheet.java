/*
 * Exit confirmation dialog for the browser. It creates a native ad presenter whose load callback
 * fills the ad area, and shows either the ad area or the title depending on ad eligibility. It
 * presets the clear-history checkbox from preferences and attaches ExitConfirmClickListener to the
 * confirm button. The presenter is released in onDestroy.
 */
package app.browser.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import ads3.AdMediationManager;
import adtype.AdType;
import app.dialog.HostDialogFragment;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public class ExitConfirmSheet extends HostDialogFragment.ActivityHostDialogFragment<WebBrowserActivity> {
    /**
     * Created in onCreateView, used by AdLoadedListener to show the ad, and destroyed and nulled
     * in onDestroy.
     */
    public AdMediationManager.NativeAdPresenter adHandle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm_exit, container, false);
        RelativeLayout placeholderLayout = (RelativeLayout) view.findViewById(R.id.rl_native_ad_placeholder_3);
        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.ll_ad_container);
        this.adHandle = AdMediationManager.getInstance().createNativeAdPresenter(new AdLoadedListener(this, placeholderLayout, adContainer));
        boolean adEnabled = AdMediationManager.getInstance().canShowAd(AdType.Native, "N_ObleBexExit");
        // The ad area and the title are mutually exclusive: exactly one is visible (0) while the
        // other is gone (8).
        view.findViewById(R.id.v_ad_area).setVisibility(adEnabled ? 0 : 8);
        view.findViewById(R.id.tv_title).setVisibility(!adEnabled ? 0 : 8);
        CheckBox clearHistoryCheckBox = (CheckBox) view.findViewById(R.id.cb_clear_history);
        SharedPreferences prefs = view.getContext().getSharedPreferences("secure_browser", 0);
        // Defaults to checked when no choice has been saved yet.
        boolean checked = prefs != null ? prefs.getBoolean("clear_history_on_exit", true) : true;
        clearHistoryCheckBox.setChecked(checked);
        view.findViewById(R.id.btn_positive).setOnClickListener(new ExitConfirmClickListener(this, clearHistoryCheckBox));
        return view;
    }

    @Override
    public final void onDestroy() {
        AdMediationManager.NativeAdPresenter handle = this.adHandle;
        if (handle != null) {
            handle.destroy();
            this.adHandle = null;
        }
        super.onDestroy();
    }
}
