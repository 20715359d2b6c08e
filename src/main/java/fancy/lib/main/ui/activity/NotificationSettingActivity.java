/*
 * Builds a notification settings screen from three lists and writes each toggle back to the
 * "notification_reminder" preferences file. onCreate fills a toolbar list with one text item (id
 * 99) whose clicks go to callback, an alerts list of three toggles and a feature-reminder list of
 * five toggles. Most toggles start from the stored preference and fall back to a remote-config
 * flag; junk clean and media compress start from ReminderSettings instead. Every toggle goes
 * through the shared toggleListener, which saves the value under a key picked by item id and sends
 * a "notification_toggle" analytics event. onStart rewrites the toolbar item's on/off label, so it
 * relies on itemAdapter having been set in onCreate.
 */
package fancy.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.remoteconfig.RemoteConfig;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import analytics.Analytics;

import app.main.listener.NotificationSettingCallback;
import app.main.listener.NotificationSettingCloseListener;

import app.reminder.notification.ReminderSettings;

import toolbar.ToolbarSettings;

import presenter.Presenter;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationSettingActivity extends AppBaseActivity<Presenter> {

    /**
     * Mode passed to getSharedPreferences; 0 is Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Click handler for the single toolbar item built in onCreate; it is given this activity.
     */
    public final NotificationSettingCallback callback = new NotificationSettingCallback(this);
    /**
     * One listener is shared by all eight toggle items, and the item id it receives selects the
     * preference key. Each id passed to a ThinkToggleListItem in onCreate must therefore match a
     * case below.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {

        @Override
        public boolean canToggle(int itemId, boolean isOn) {
            // Never vetoes a change, so every switch flips freely.
            return true;
        }

        // Persists the new state, then reports it. Example: switching Battery Info off arrives as
        // itemId 104 with isOn false. That stores false under remind_battery_info_enabled and
        // sends toggle=off with notification_type=Battery Info.
        @Override
        public void onToggled(int itemId, boolean isOn) {
            // Label sent with the analytics event; each branch, including default, assigns it.
            String fromItemName;
            switch (itemId) {
                case 101: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    // The editor is fetched only for a non-null preferences object. If it is null,
                    // the write is skipped but the event below is still sent.
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_app_install_enabled", isOn);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so a later read in this process already sees the new
                        // value.
                        edit.apply();
                    }
                    fromItemName = "App Install";
                    break;
                }
                case 102: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_app_uninstall_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "App Uninstall";
                    break;
                }
                case 104: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_battery_info_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Battery Info";
                    break;
                }
                // The junk clean toggle's starting state is read through ReminderSettings in
                // onCreate, not from this key directly.
                case 110: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_junk_clean_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Junk Clean";
                    break;
                }
                // Case order differs from id order: 103 (Wifi Security) belongs to the
                // feature-reminder list, not the alerts list.
                case 103: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_wifi_security_scan_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Wifi Security";
                    break;
                }
                case 111: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_network_traffic_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Network Traffic";
                    break;
                }
                case 112: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_recent_apps_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Recent Apps";
                    break;
                }
                // Like junk clean, the media compress toggle starts from ReminderSettings rather
                // than from this key.
                case 113: {
                    SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
                    SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("remind_media_compress_enabled", isOn);
                        edit.apply();
                    }
                    fromItemName = "Media Compress";
                    break;
                }
                // An id with no case saves nothing but is still reported, labelled "Unknown Type".
                default: {
                    fromItemName = "Unknown Type";
                    break;
                }
            }

            // Reached for every id, known or not, because each branch only breaks out of the
            // switch.
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("toggle", isOn ? "on" : "off");
            params.put("notification_type", fromItemName);
            analytics.sendEvent("notification_toggle", params);
        }
    };

    /**
     * Adapter of the toolbar list, kept in a field so onStart can find item 99 in it again.
     */
    public ThinkItemAdapter itemAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_setting);
        // The back arrow is handled by NotificationSettingCloseListener, which is given this
        // activity.
        configure.setOnBackClickListener(new NotificationSettingCloseListener(this));
        titleBar.elevation = 0.0F;
        configure.apply();

        // Toolbar section: one text item with id 99. Its value text is left empty here and filled
        // in by onStart.
        List<ThinkItemView> thinkItemViews = new ArrayList<>();
        String text = getString(R.string.title_toolbar);
        ThinkItemView item = new TextOperationItemView(this, 99, text);
        item.setThinkItemClickListener(callback);
        thinkItemViews.add(item);
        itemAdapter = new ThinkItemAdapter(thinkItemViews);
        TorveTor torveTor = findViewById(R.id.tl_toolbar);
        torveTor.setAdapter(itemAdapter);

        // Alerts section: app install (101), app uninstall (102) and battery (104).
        List<ThinkItemView> thinkAlertsViews = new ArrayList<>();
        String title = getString(R.string.alerts_title_app_installed);
        // The remote-config flag is only the default. A value the user has saved wins: flag true
        // with stored false gives isOn false, and with nothing stored isOn equals the flag.
        boolean isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsAppInstallNotificationEnabled", false);
        SharedPreferences sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        boolean isOn = sp != null ? sp.getBoolean("remind_app_install_enabled", isEnable) : isEnable;
        // The id here must equal the matching case in toggleListener, or the change falls into the
        // "Unknown Type" branch.
        ThinkToggleListItem toggleListItem = new ThinkToggleListItem(this, 101, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_msg_app_installed));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkAlertsViews.add(toggleListItem);

        title = getString(R.string.alerts_title_app_uninstalled);
        isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsAppUninstallNotificationEnabled", false);
        sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        isOn = sp != null ? sp.getBoolean("remind_app_uninstall_enabled", isEnable) : isEnable;
        toggleListItem = new ThinkToggleListItem(this, 102, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_msg_app_uninstalled));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkAlertsViews.add(toggleListItem);

        title = getString(R.string.alerts_title_battery);
        isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsBatteryNotificationEnabled", false);
        sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        isOn = sp != null ? sp.getBoolean("remind_battery_info_enabled", isEnable) : isEnable;
        toggleListItem = new ThinkToggleListItem(this, 104, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_battery));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkAlertsViews.add(toggleListItem);

        // The local torveTor variable is reused to hold each section's container view in turn.
        torveTor = findViewById(R.id.tl_alerts);
        torveTor.setAdapter(new ThinkItemAdapter(thinkAlertsViews));

        // Feature-reminder section: junk clean (110), wifi security (103), network traffic (111),
        // recent apps (112) and media compress (113).
        List<ThinkItemView> thinkFeatureViews = new ArrayList<>();
        title = getString(R.string.title_junk_clean);
        // Starting state comes from ReminderSettings, with no remote-config default involved.
        isOn = ReminderSettings.isMireRiaReminderEnabled(this);
        toggleListItem = new ThinkToggleListItem(this, 110, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_junk_clean));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkFeatureViews.add(toggleListItem);

        title = getString(R.string.alerts_title_wifi_security_scan);
        isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsWifiSecurityNotificationEnabled", false);
        sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        isOn = sp != null ? sp.getBoolean("remind_wifi_security_scan_enabled", isEnable) : isEnable;
        toggleListItem = new ThinkToggleListItem(this, 103, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_wifi_security_scan));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkFeatureViews.add(toggleListItem);

        title = getString(R.string.alerts_title_network_traffic);
        isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsNetworkTrafficNotificationEnabled", false);
        sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        isOn = sp != null ? sp.getBoolean("remind_network_traffic_enabled", isEnable) : isEnable;
        toggleListItem = new ThinkToggleListItem(this, 111, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_network_traffic));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkFeatureViews.add(toggleListItem);

        title = getString(R.string.alerts_title_recent_apps);
        isEnable = RemoteConfig.getInstance().getBoolean("notify", "IsRecentAppsNotificationEnabled", false);
        sp = getSharedPreferences("notification_reminder", DEFAULT_INT);
        isOn = sp != null ? sp.getBoolean("remind_recent_apps_enabled", isEnable) : isEnable;
        toggleListItem = new ThinkToggleListItem(this, 112, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_recent_apps));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkFeatureViews.add(toggleListItem);

        title = getString(R.string.alerts_title_media_compress);
        // Same pattern as junk clean: state is taken from ReminderSettings.
        isOn = ReminderSettings.isMediaCompressReminderEnabled(this);
        toggleListItem = new ThinkToggleListItem(this, 113, title, isOn);
        toggleListItem.setComment(getString(R.string.alerts_comment_media_compress));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        thinkFeatureViews.add(toggleListItem);

        torveTor = findViewById(R.id.tl_feature_reminders);
        torveTor.setAdapter(new ThinkItemAdapter(thinkFeatureViews));
    }

    @Override
    public final void onStart() {
        // Runs on every return to this screen, so a toolbar change made on another screen shows up
        // when the user comes back.
        super.onStart();
        // Refresh the toolbar item's on/off value
        List<ThinkItemView> items = itemAdapter.items;
        // Linear search of the toolbar adapter for id 99. onCreate always adds that item as a
        // TextOperationItemView, which the cast below depends on.
        ThinkItemView item = null;
        for (Object obj : items) {
            ThinkItemView thinkItemView = (ThinkItemView) obj;
            if (thinkItemView.getId() == 99) {
                item = thinkItemView;
                break;
            }
        }
        ((TextOperationItemView) item).setValue(ToolbarSettings.isToolbarEnabled(this) ? getString(R.string.th_torvetor_item_toggle_on)
                : getString(R.string.th_torvetor_item_toggle_off));
    }
}
