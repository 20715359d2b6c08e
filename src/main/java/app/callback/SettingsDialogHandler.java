/*
 * Casts its target per callback: item clicks treat it as WebBrowserSettingsActivity and open a
 * settings dialog, while the dialog view hook treats it as a FeatureToggles.PermissionSlide and
 * styles the created view.
 */
package app.callback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ui.dialog.ThDialog;

import app.core3.FeatureToggles;
import app.torvetor.ThinkItemView;

import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import fancybattery.clean.security.phonemaster.R;

public final class SettingsDialogHandler
        implements ThinkItemView.OnItemClickListener, ThDialog.ThinkDialogBuilder.OnViewCreatedListener {
    public final Object target;

    @Override
    public void onItemClick(ThinkItemView view, int position, int itemId) {
        WebBrowserSettingsActivity p = (WebBrowserSettingsActivity) target;
        // itemId 2 opens the search engine chooser seeded with the stored choice, falling back to
        // the literal default when unset or when the preferences are missing; itemId 4 asks to
        // confirm clearing cookies; other ids do nothing.
        if (itemId == 2) {
            SharedPreferences prefs = p.getSharedPreferences("secure_browser", 0);
            String currentSearchEngine = prefs != null ? prefs.getString("search_engine", "Google") : "Google";
            WebBrowserSettingsActivity.SearchEngineDialog dialog = new WebBrowserSettingsActivity.SearchEngineDialog();
            Bundle args = new Bundle();
            args.putString("current_search_engine", currentSearchEngine);
            // The current engine travels in the fragment arguments under current_search_engine, so
            // it is still there if the dialog fragment is recreated.
            dialog.setArguments(args);
            dialog.showSafely(p, "ChooseSearchEngineDialogFragment");
        } else if (itemId == 4) {
            new WebBrowserSettingsActivity.ClearCookiesDialog().showSafely(p, "ConfirmClearCookiesDialogFragment");
        }
    }

    @Override
    public void onViewCreated(View panel) {
        FeatureToggles.PermissionSlide slide = (FeatureToggles.PermissionSlide) target;

        ImageView bgImageView = (ImageView) panel.findViewById(R.id.iv_background_panel);
        bgImageView.setColorFilter(slide.getSlideBackgroundColor());

        ImageView appImageView = (ImageView) panel.findViewById(R.id.iv_app);
        appImageView.setImageDrawable(slide.getSlideDrawable());
    }


    public SettingsDialogHandler(Object obj) {
        this.target = obj;
    }
}
