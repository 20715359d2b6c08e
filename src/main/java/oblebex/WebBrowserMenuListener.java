/*
 * Carries out the actions of the browser's more-menu popup for one tab fragment, dispatching on
 * the chosen item's id to open screens, dialogs or host actions, or to change the fragment's
 * WebView settings. Ids that match no branch are ignored.
 */
package oblebex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.servicestarter.AppUtils;
import util.UrlHelper;
import app.core3.FeatureRouter;
import app.browser.dialog.TestUrlPickerDialogFragment;
import app.browser.dialog.TextZoomDialogFragment;
import app.ui3.ActionPopup;
import app.ui3.ActionPopup.ActionItem;

import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import fancy.lib.oblebex.ui.view.TabWebView;

import fancybattery.clean.security.phonemaster.R;

public final class WebBrowserMenuListener implements ActionPopup.ActionListener {

    /**
     * The tab fragment whose web view, location bar, presenter and host activity the actions work
     * on.
     */
    public final WebBrowserFragment owner;
    public final View anchorView;

    public WebBrowserMenuListener(WebBrowserFragment owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onAction(ActionItem action) {
        // The ids match those assigned in WebBrowserFragment.showMoreMenu.
        int itemId = action.itemId;

        if (itemId == 1) {
            // This is the same shortcut call that onViewCreated makes once on first use.
            UrlHelper.createShortcut(owner.getActivity());
            return;
        }

        WebBrowserFragment fragment = owner;

        if (itemId == 2) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                ((WebBrowserFragment.WebBrowserHost) activity).openNewTab(0L, null, null);
            }
        } else if (itemId == 3) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                fragment.startActivity(new Intent(activity, WebBrowserDownloadsActivity.class));
            }
        } else if (itemId == 4) {
            FragmentActivity activity = fragment.getActivity();
            String url = fragment.webView.getUrl();
            if (activity != null && !TextUtils.isEmpty(url)) {
                AppUtils.shareText(activity, fragment.webView.getTitle(), url);
            }
        } else if (itemId == 5) {
            // Case 5: Text Size
            Context activity = fragment.getActivity();
            if (activity != null) {
                SharedPreferences sp = activity.getSharedPreferences("secure_browser", 0);
                // The dialog opens at the stored zoom, or 100 when nothing is stored.
                int currentZoom = sp != null ? sp.getInt("web_text_zoom", 100) : 100;

                TextZoomDialogFragment dialog = new TextZoomDialogFragment();
                Bundle args = new Bundle();
                args.putInt("text_zoom", currentZoom);
                dialog.setArguments(args);
                dialog.delegate.showDialogInFragment(fragment, "ChangeTextSizeDialogFragment");
            }
        } else if (itemId == 6) {
            fragment.locationBar.setInSearchMode(true);
        } else if (itemId == 7) {
            // Case 7: Desktop Mode
            fragment.presenterHolder.getPresenter().onImageSelected(fragment.webView.getUrl());
            TabWebView webView = fragment.webView;
            webView.stopLoading();
            webView.reload();
        } else if (itemId == 8) {
            // Case 8: Print
            String title = fragment.webView.getTitle();
            // When the page has no title, the app's secure browser title is used instead, since
            // the title names the print job.
            if (TextUtils.isEmpty(title)) {
                title = fragment.getString(R.string.title_secure_browser);
            }

            TabWebView webView = fragment.webView;

            PrintManager pm = (PrintManager) webView.getContext().getSystemService("print");
            // The WebView's PrintDocumentAdapter renders the current page, and default attributes
            // leave paper and printer to the print dialog.
            pm.print(title, webView.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
        } else if (itemId == 9) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                fragment.startActivity(new Intent(activity, WebBrowserSettingsActivity.class));
            }
        } else if (itemId == 10) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                ((WebBrowserFragment.WebBrowserHost) activity).openHistory();
            }
        } else if (itemId == 100) {
            new TestUrlPickerDialogFragment().showInFragment(fragment, "WebTestDialogFragment");
        } else if (itemId == 101) {
            TabWebView webView = fragment.webView;
            // Flips background mode; the menu's check mark reads the same value the next time it
            // opens.
            webView.setBackgroundMode(!webView.getBackgroundMode());
        } else if (itemId == 11) {
            FragmentActivity activity = fragment.getActivity();
            // The analytics event is sent only when routing reports success.
            if (activity != null && FeatureRouter.routeFeature("network_speed_test", activity, null)) {
                Analytics.getInstance().sendEvent("CLK_Browser_SpeedTest", null);
            }
        }
    }
}
