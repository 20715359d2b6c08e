/*
 * Shows three on/off switches for the clipboard feature and stores each one in the
 * clipboard_manager preferences file. onCreate builds the rows with ids 1 to 3, reading each
 * initial state from preferences. toggleListener receives that id as its position, writes the
 * matching key and records an analytics event; for id 1 it also starts or stops ClipboardMonitor.
 * ClipboardManagerActivity reads the clipboard_manager_enabled key in onStart to decide whether to
 * show its enable prompt.
 */
package fancy.lib.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.clipboard2.ClipboardSettingsCloseListener;
import app.torvetor.ThinkItemAdapter;

import clipboard.ClipboardMonitor;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import analytics.Analytics;

import java.util.ArrayList;

public class ClipboardManagerSettingsActivity extends AppBaseActivity {

    /**
     * Shared by all three rows. canToggle accepts every change, so a switch never refuses a tap.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(final int position, final boolean isOn) {
            return true;
        }

        @Override
        public void onToggled(final int position, final boolean isOn) {
            Context context = ClipboardManagerSettingsActivity.this;
                // position is the id given to each ThinkToggleListItem in onCreate (1, 2 or 3);
                // any other value falls to default and does nothing.
                switch (position) {
                    case 1:
                        Context context2 = context;
                        SharedPreferences prefs = context2.getSharedPreferences("clipboard_manager", 0);
                        // If prefs is null there is no editor, so the write is skipped, but the
                        // monitor still changes and the event is still logged.
                        SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                        if (editor != null) {
                            editor.putBoolean("clipboard_manager_enabled", isOn);
                            editor.apply();
                        }
                        if (isOn) {
                            // Turning monitoring on starts listening through the shared
                            // ClipboardMonitor instance.
                            ClipboardMonitor.getInstance(context2).startListening();
                        } else {
                            ClipboardMonitor monitor = ClipboardMonitor.getInstance(context2);
                            // Stopping runs only while the monitor reports itself enabled. It
                            // removes the monitor's own primary-clip listener and clears enabled
                            // only when a ClipboardManager is present; with no manager, the flag
                            // stays true.
                            if (monitor.enabled) {
                                ClipboardManager manager = monitor.clipboardManager;
                                if (manager != null) {
                                    manager.removePrimaryClipChangedListener(monitor.listener);
                                    monitor.enabled = false;
                                }
                            }
                        }
                        // The event name follows the new state, and no parameters are attached.
                        Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_manager" : "disable_clipboard_manager", null);
                        break;
                    case 2:
                        SharedPreferences.Editor editor2 = null;
                        SharedPreferences prefs2 = context.getSharedPreferences("clipboard_manager", 0);
                        if (prefs2 != null) {
                            editor2 = prefs2.edit();
                        }
                        if (editor2 != null) {
                            // Only the flag is stored; nothing else changes right away when
                            // notifications are toggled.
                            editor2.putBoolean("clipboard_change_notification_enabled", isOn);
                            editor2.apply();
                        }
                        Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_change_notify" : "disable_clipboard_change_notify", null);
                        break;
                    case 3:
                        SharedPreferences.Editor prefs3 = null;
                        SharedPreferences prefs4 = context.getSharedPreferences("clipboard_manager", 0);
                        if (prefs4 != null) {
                            prefs3 = prefs4.edit();
                        }
                        if (prefs3 != null) {
                            // Works the same way as case 2, but for the privacy reminder key.
                            prefs3.putBoolean("clipboard_privacy_reminder_enabled", isOn);
                            prefs3.apply();
                        }
                        Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_privacy_reminder" : "disable_clipboard_privacy_reminder", null);
                        break;
                    default:
                        break;
                }
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager_settings);
        TitleBar.Configure configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle(io.bidmachine.R.string.settings);
        configure.setBackClickListener(new ClipboardSettingsCloseListener(this));
        configure.apply();
        ArrayList items = new ArrayList<>();
        SharedPreferences prefs;
        // The initial value falls back to true, the same default ClipboardManagerActivity.onStart
        // uses for this key, so both screens agree when nothing is stored yet.
        ThinkToggleListItem manageClipboardItem = new ThinkToggleListItem(this, 1,
                getString(R.string.text_monitor_clipboard),
                (prefs = getSharedPreferences("clipboard_manager", 0)) == null ? true
                        : prefs.getBoolean("clipboard_manager_enabled", true));
        manageClipboardItem.setToggleButtonClickListener(this.toggleListener);
        items.add(manageClipboardItem);

        SharedPreferences prefs2;
        // Change notifications default to off, unlike the other two switches.
        ThinkToggleListItem changeNotification = new ThinkToggleListItem(this, 2,
                getString(R.string.text_clipboard_change_notification),
                (prefs2 = getSharedPreferences("clipboard_manager", 0)) == null ? false
                        : prefs2.getBoolean("clipboard_change_notification_enabled", false));
        changeNotification.setToggleButtonClickListener(this.toggleListener);
        items.add(changeNotification);

        SharedPreferences prefs3;
        // The privacy reminder defaults to on, both for a missing key and for null prefs.
        ThinkToggleListItem clipboardPrivacyReminder = new ThinkToggleListItem(this, 3,
                getString(R.string.text_clipboard_privacy_reminder),
                (prefs3 = getSharedPreferences("clipboard_manager", 0)) != null ? prefs3.getBoolean("clipboard_privacy_reminder_enabled", true) : true);
        clipboardPrivacyReminder.setToggleButtonClickListener(this.toggleListener);
        items.add(clipboardPrivacyReminder);

        // Rows appear in the order they were added: monitoring, change notification, privacy
        // reminder.
        ThinkItemAdapter adapter = new ThinkItemAdapter(items);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(adapter);
    }
}
