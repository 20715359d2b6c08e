package app.main.listener;

import android.content.Intent;

import app.torvetor.ThinkItemView;

import fancy.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.ChooseLanguageActivity;
import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.main.ui.activity.SettingsActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

/**
 * Rows of the settings screen: 4 notification, 5 antivirus and 6 browser settings; 101
 * temperature unit, 102 language, 103 privacy policy, 104 about.
 */
public final class SettingsItemClickListener implements ThinkItemView.OnItemClickListener {
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        // Rows are matched by id, not position, so reordering rows keeps their actions.
        switch (id) {
            case 4:
                open(NotificationSettingActivity.class);
                break;
            case 5:
                open(AntivirusSettingsActivity.class);
                break;
            case 6:
                open(WebBrowserSettingsActivity.class);
                break;
            case 101:
                // The tag names the dialog in the fragment manager.
                new SettingsActivity.TemperatureUnitDialog().showSafely(activity, "TemperatureUnitDialog");
                break;
            case 102:
                open(ChooseLanguageActivity.class);
                break;
            case 103:
                open(PrivacyPolicyActivity.class);
                break;
            case 104:
                open(AboutActivity.class);
                break;
            default:
                // Ids without an action are ignored.
                break;
        }
    }

    private void open(Class<?> screen) {
        // Opens the given screen of this app with an explicit intent.
        activity.startActivity(new Intent(activity, screen));
    }
}
