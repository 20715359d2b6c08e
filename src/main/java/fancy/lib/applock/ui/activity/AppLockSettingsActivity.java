/*
 * Builds the app-lock settings screen as three lists of rows (main, security, advanced), each row
 * tagged with a numeric item id and seeded from the "app_lock" SharedPreferences file. Every
 * toggle row reports to the single toggleListener, which switches on that id. Depending on the id,
 * it calls an AppLockManager or AppLockPreferences setter, or writes the preference itself and
 * sometimes sends a ConfigChangeController notification. onStart re-reads lock_type to show either
 * the pattern-path row or the random-keyboard row, so onCreate must assign both fields first.
 * LockTypeDialog and startLockSetup route a lock-type choice to the pattern or PIN setup screen.
 */
package fancy.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialog.ThinkDialogBuilder;
import com.welvelix.common.ui.dialog.ThinkDialog.ThinkDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.service.AppLockMonitorService;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.AppLockSettingsDialogListener;
import app.applock.listener.AppLockSettingsFinishListener;
import app.applock.listener.MultiActionClickListener2;
import app.applock.listener.SettingsDialogListener;

import app.lock.AppLockManager;
import app.lock.FingerprintHelper;
import app.core2.Logger;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;
import presenter.Presenter;
import applockconfig.AppLockPreferences;
import servicestart.ServiceStartCallback;

import java.util.ArrayList;

public class AppLockSettingsActivity extends AppLockSecureBaseActivity<Presenter> {

    /**
     * Used by startLockSetup to log a lock type it does not recognise.
     */
    public static final Logger LOG11 = new Logger("AppLockSettingsActivity");

    /**
     * Kept as a field so onStart can show it only for lock type 1 (pattern) and refresh its toggle
     * state on each start.
     */
    public ThinkToggleListItem hidePatternPathItem;
    /**
     * Kept as a field so onStart can show it only for lock type 2 (PIN) and refresh its toggle
     * state on each start.
     */
    public ThinkToggleListItem randomKeyboardItem;
    /**
     * Holds the AppLockPreferences singleton; toggleListener calls its setters, and cases 105 and
     * 203 open the preferences file through its context field.
     */
    public AppLockPreferences appLockManager;
    /**
     * Holds the AppLockManager singleton; toggle id 1 uses it to start the monitor service, and
     * its context field addresses the stop intent.
     */
    public AppLockManager lockMonitor;

    /**
     * Dialog with a custom layout offering pattern and PIN; each choice view gets its own click
     * listener, built with this fragment.
     */
    public static class LockTypeDialog extends ThinkDialogFragment<AppLockSettingsActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView = View.inflate(getContext(), R.layout.dialog_choose_applock_type, null);

            customView.findViewById(R.id.v_pattern).setOnClickListener(new AppLockSettingsDialogListener(this));
            customView.findViewById(R.id.v_pin).setOnClickListener(new MultiActionClickListener2(this, 0));
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_choose_lock_type);
            builder.customView = customView;
            return builder.create();
        }
    }

    /**
     * Shared by the two text rows, ids 101 and 104; unlike the toggles, these rows use a click
     * listener rather than toggleListener.
     */
    public final SettingsDialogListener itemClickListener = new SettingsDialogListener(this);

    /**
     * Maps a lock type to its setup screen: 1 opens ChooseLockPatternActivity and 2 opens
     * ChooseLockPinActivity. Any other value, for example 3, only logs "Unexpected lockType: 3"
     * and starts nothing.
     */
    public static void startLockSetup(AppLockSettingsActivity settingsActivity, int type) {
        if (type == 1) {
            settingsActivity.startActivity(new Intent(settingsActivity, ChooseLockPatternActivity.class));
        } else if (type == 2) {
            settingsActivity.startActivity(new Intent(settingsActivity, ChooseLockPinActivity.class));
        } else {
            LOG11.error("Unexpected lockType: " + type, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_settings);
        // Both singletons are assigned before any row is built, so toggleListener can use them as
        // soon as a row is tapped.
        this.appLockManager = AppLockPreferences.getInstance(this);
        this.lockMonitor = AppLockManager.getInstance(this);
        TitleBar.Configure titleb = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        titleb.setTitle(io.bidmachine.R.string.settings);
        titleb.setBackClickListener(new AppLockSettingsFinishListener(this));
        titleb.apply();
        ArrayList mainItems = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE; if getSharedPreferences returned null, the ternary falls
        // back to the same default that getBoolean uses. Id 1 must match case 1 in toggleListener.
        // toggleListener is a field initializer, so it already exists when onCreate runs even
        // though it is declared below.
        ThinkToggleListItem lockEnablerto = new ThinkToggleListItem(this, 1, getString(R.string.enable), getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("lock_enabled", false));
        lockEnablerto.setToggleButtonClickListener(this.toggleListener);
        mainItems.add(lockEnablerto);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(mainItems));
        ArrayList securityItems = new ArrayList<>();
        // Security rows use ids in the 100s and advanced rows use the 200s; each toggle id must
        // match a case in toggleListener, or its changes fall into the default case and are
        // dropped.
        ThinkItemView riv = new TextOperationItemView(this, 101, getString(R.string.item_text_change_password));
        riv.setThinkItemClickListener(this.itemClickListener);
        securityItems.add(riv);
        // Built here but onStart decides its visibility and reloads its state, so the value read
        // here is only the first one shown.
        ThinkToggleListItem applockPasstoggle = new ThinkToggleListItem(this, 102, getString(R.string.item_text_hidden_lock_pattern_path), getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("hide_pattern_path_enabled", false));
        applockPasstoggle.setComment(getString(R.string.item_comment_hidden_lock_pattern_path));
        applockPasstoggle.setToggleButtonClickListener(this.toggleListener);
        this.hidePatternPathItem = applockPasstoggle;
        securityItems.add(hidePatternPathItem);
        // Same handling as the pattern-path row, but onStart shows it only for the PIN lock type.
        ThinkToggleListItem applockkeyboardTo = new ThinkToggleListItem(this, 103, getString(R.string.item_text_random_password_keyboard), getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("random_password_keyboard_enabled", false));
        applockkeyboardTo.setComment(getString(R.string.item_comment_random_password_keyboard));
        applockkeyboardTo.setToggleButtonClickListener(this.toggleListener);
        this.randomKeyboardItem = applockkeyboardTo;
        securityItems.add(randomKeyboardItem);
        ThinkItemView riv2 = new TextOperationItemView(this, 104, getString(R.string.item_text_security_question));
        riv2.setThinkItemClickListener(this.itemClickListener);
        securityItems.add(riv2);
        // The fingerprint option is only offered when the device supports it
        if (FingerprintHelper.getInstance(this).isFingerprintAvailable()) {
            // Id 105 is handled by case 105, which writes fingerprint_unlock_enabled directly
            // instead of calling a setter.
            ThinkToggleListItem similarFingerAccess = new ThinkToggleListItem(this, 105, getString(R.string.item_text_fingerprint_unlock), getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("fingerprint_unlock_enabled", false));
            similarFingerAccess.setToggleButtonClickListener(this.toggleListener);
            securityItems.add(similarFingerAccess);
        }
        ((TorveTor) findViewById(R.id.tl_security)).setAdapter(new ThinkItemAdapter(securityItems));

        ArrayList advancedItems = new ArrayList<>();
        // Delay lock defaults to off; case 201 stores changes through
        // AppLockPreferences.setDelayLockEnabled.
        ThinkToggleListItem similarApplock = new ThinkToggleListItem(this, 201, getString(R.string.item_text_delay_lock), getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("delay_lock_enabled", false));
        similarApplock.setComment(getString(R.string.item_comment_delay_lock));
        similarApplock.setToggleButtonClickListener(this.toggleListener);
        advancedItems.add(similarApplock);
        // Unlike the other toggles, the new-app lock hint defaults to on when the key is absent.
        ThinkToggleListItem similarApplockingAccess = new ThinkToggleListItem(this, 202, getString(R.string.item_text_lock_new_app_tip), getSharedPreferences("app_lock", 0) == null ? true : getSharedPreferences("app_lock", 0).getBoolean("lock_new_apps_hint_enabled", true));
        similarApplockingAccess.setToggleButtonClickListener(this.toggleListener);
        advancedItems.add(similarApplockingAccess);
        // The vibration row is added only when a Vibrator service exists and reports hardware, and
        // it defaults to on; with no vibrator, id 203 can never fire.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            ThinkToggleListItem differentLockSetup = new ThinkToggleListItem(this, 203, getString(R.string.item_text_vibration_feedback), getSharedPreferences("app_lock", 0) != null ? getSharedPreferences("app_lock", 0).getBoolean("vibration_feedback_enabled", true) : true);
            differentLockSetup.setToggleButtonClickListener(this.toggleListener);
            advancedItems.add(differentLockSetup);
        }
        ((TorveTor) findViewById(R.id.tl_advanced)).setAdapter(new ThinkItemAdapter(advancedItems));
    }

    /**
     * Runs on every start, not just the first, so a lock_type changed while this screen was in the
     * background is reflected when it returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Lock type 1 is pattern, 2 is PIN; only the option matching the current type is shown
        int lockType = getSharedPreferences("app_lock", 0) == null ? 1 : getSharedPreferences("app_lock", 0).getInt("lock_type", 1);
        // 0 is View.VISIBLE and 8 is View.GONE; any lock_type other than 1 or 2 leaves both rows
        // as the layout left them.
        if (lockType == 1) {
            this.hidePatternPathItem.setVisibility(0);
            this.hidePatternPathItem.setToggleButtonStatus(getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("hide_pattern_path_enabled", false));
            this.randomKeyboardItem.setVisibility(8);
        } else if (lockType == 2) {
            this.hidePatternPathItem.setVisibility(8);
            this.randomKeyboardItem.setVisibility(0);
            this.randomKeyboardItem.setToggleButtonStatus(getSharedPreferences("app_lock", 0) == null ? false : getSharedPreferences("app_lock", 0).getBoolean("random_password_keyboard_enabled", false));
        }
    }

    /**
     * canToggle accepts every change for every id, so each tap reaches onToggled with the new
     * state.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(int i, boolean z) {
            return true;
        }

        @Override
        public void onToggled(int thinkItemId, boolean newState) {
            SharedPreferences.Editor editor;
            switch (thinkItemId) {
                case 1:
                    // Id 1 persists the enabled flag first, then either starts the monitor service
                    // or sends AppLockMonitorService an intent with action "stop_monitor". That
                    // intent is built from the manager's context rather than this activity.
                    AppLockManager.getInstance(AppLockSettingsActivity.this).setLockEnabled(newState);
                    if (newState) {
                        AppLockSettingsActivity.this.lockMonitor.startMonitorService();
                        return;
                    } else {
                        Context monitorContext = AppLockSettingsActivity.this.lockMonitor.context;
                        Intent intent = new Intent(monitorContext, AppLockMonitorService.class);
                        intent.setAction("stop_monitor");
                        ForegroundServiceStarter.getInstance(monitorContext).startService(intent, false, false, new ServiceStartCallback());
                        return;
                    }
                case 105:
                    // Writes the fingerprint flag itself, then sends config-change code 7 with the
                    // same context. If the preferences file is null, nothing is written and no
                    // notification is sent.
                    Context context = AppLockSettingsActivity.this.appLockManager.context;
                    editor = context.getSharedPreferences("app_lock", 0) == null ? null : context.getSharedPreferences("app_lock", 0).edit();
                    if (editor != null) {
                        editor.putBoolean("fingerprint_unlock_enabled", newState);
                        editor.apply();
                        ConfigChangeController.sendConfigChanged(7, context);
                        return;
                    }
                    return;
                case 102:
                    // Ids 102, 103 and 201 each delegate to an AppLockPreferences setter and do
                    // nothing else here.
                    AppLockSettingsActivity.this.appLockManager.setHidePatternPathEnabled(newState);
                    return;
                case 103:
                    AppLockSettingsActivity.this.appLockManager.setRandomKeyboardEnabled(newState);
                    return;
                case 201:
                    AppLockSettingsActivity.this.appLockManager.setDelayLockEnabled(newState);
                    return;
                case 202:
                    // Case 202 uses this activity's own preferences and, unlike cases 105 and 203,
                    // sends no config-change notification after writing.
                    editor = AppLockSettingsActivity.this.getSharedPreferences("app_lock", 0) == null ? null : AppLockSettingsActivity.this.getSharedPreferences("app_lock", 0).edit();
                    if (editor != null) {
                        editor.putBoolean("lock_new_apps_hint_enabled", newState);
                        editor.apply();
                        return;
                    }
                    return;
                case 203:
                    // Same pattern as case 105 but for the vibration key, followed by
                    // config-change code 15.
                    Context contextv = AppLockSettingsActivity.this.appLockManager.context;
                    editor = contextv.getSharedPreferences("app_lock", 0) == null ? null : contextv.getSharedPreferences("app_lock", 0).edit();
                    if (editor != null) {
                        editor.putBoolean("vibration_feedback_enabled", newState);
                        editor.apply();
                        ConfigChangeController.sendConfigChanged(15, contextv);
                        return;
                    }
                    return;
                // Unknown ids are ignored.
                default:
                    return;
            }
        }
    };
}
