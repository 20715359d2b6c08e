/*
 * Builds a developer screen from four lists of rows: build and remote-config info, debug switches,
 * app-wide switches and feature shortcuts. Each list is bound to its own TorveTor view. Every row
 * is created with a numeric id. Switch rows report to one toggle listener, which branches on that
 * id to write a flag into the "main" or "app_remote_config" preferences. Tap rows all report to
 * one shared menu listener. The three nested dialog fragments are typed to this activity and pass
 * their choices to listener classes built with a reference to the fragment.
 */
package fancy.lib.main.ui.activity.developer;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.ContextUtils;
import app.remoteconfig.RemoteConfigController;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.WrongPasswordCountDialogClickListener;
import app.applock.listener.MultiActionClickListener;
import antivirus.dialog.NoOpClickListener;
import app.devtools.listeners.DeveloperMenuClickListener;
import app.devtools.listeners.DeveloperClickListener;
import app.devtools.listeners.DebugNumberDialogListener;
import app.core2.Logger;
import app.core3.AppPrefs;
import app.common.ThreadUtils;
import ads3.AdMediationManager;
import ads3.AdsProvider;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.TextOperationItemView;
import app.torvetor.KeyValueItemView;
import presenter.Presenter;
import config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeveloperActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_ZERO = 0;
    /**
     * One shared listener for every tap row in the screen. Rows differ only by the id given when
     * each is built (1, 2, 6, 7, 103, 105, 110–112, 209, 301–317), so a new tap row needs an id
     * that no other row uses.
     */
    public final DeveloperMenuClickListener itemClickListener = new DeveloperMenuClickListener(this);
    /**
     * Handles every switch row. The item ids used here must match the ids passed to the
     * ThinkToggleListItem constructors in onCreate, populateDebugItems and populateInfoItems, or a
     * switch will change on screen without storing anything.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleClickListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(int itemId, boolean isOn) {
            // For the fake-region row reporting isOn as false, the switch is vetoed: returning
            // false keeps its state, and the country-code dialog opens instead. Every other row
            // and state is allowed to flip.
            if (itemId == 102 && !isOn) {
                new FakeRegionDialogFragment().show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public void onToggled(int toggleId, boolean isOn) {
            // Each case writes one preference through a null-checked editor with apply(), which
            // saves in the background. Ids with no case, such as a future switch, fall through
            // silently.
            switch (toggleId) {
                case 101:
                    SharedPreferences preferences;
                    SharedPreferences.Editor editor = null;
                    preferences = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("debug_enabled", isOn);
                        editor.apply();
                    }

                    // Debug mode sets the logger level to 1 when on and 6 when off. It also sets
                    // the debug flag on the ad mediation singleton and on its provider, if one has
                    // been created yet.
                    if (isOn) {
                        Logger.setLogLevel(1);
                    } else {
                        Logger.setLogLevel(6);
                    }

                    AdMediationManager adMediationManager = AdMediationManager.getInstance();
                    adMediationManager.debug = isOn;
                    AdsProvider adsProvider = adMediationManager.adsProvider;
                    if (adsProvider != null) {
                        adsProvider.setDebug(isOn);
                    }
                    break;
                case 102:
                    // Only switching off is handled here, because switching on is diverted to the
                    // dialog by canToggle. Writing a null string removes the "fake_region" key, so
                    // populateDebugItems then reads null and rebuilds the row as off, with a
                    // refreshed region comment.
                    if (!isOn) {
                        SharedPreferences.Editor editor2;
                        editor2 = null;
                        SharedPreferences preferences2 = getSharedPreferences("main", MODE_PRIVATE);
                        if (preferences2 != null) {
                            editor2 = preferences2.edit();
                        }
                        if (editor2 != null) {
                            editor2.putString("fake_region", null);
                            editor2.apply();
                        }
                        populateDebugItems();
                    }
                    break;
                case 104:
                    SharedPreferences.Editor editor3;
                    editor3 = null;
                    SharedPreferences preferences3 = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences3 != null) {
                        editor3 = preferences3.edit();
                    }
                    if (editor3 != null) {
                        editor3.putBoolean("use_staging_server", isOn);
                        editor3.apply();
                    }
                    break;
                case 109:
                    SharedPreferences.Editor editor5;
                    editor5 = null;
                    SharedPreferences preferences5 = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences5 != null) {
                        editor5 = preferences5.edit();
                    }
                    if (editor5 != null) {
                        editor5.putBoolean("should_force_gdpr_applies", isOn);
                        editor5.apply();
                    }
                    break;
                case 202:
                    SharedPreferences.Editor editor10;
                    editor10 = null;
                    SharedPreferences preferences10 = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences10 != null) {
                        editor10 = preferences10.edit();
                    }
                    if (editor10 != null) {
                        editor10.putBoolean("always_optimize_enabled", isOn);
                        editor10.apply();
                    }
                    break;
                case 208:
                    SharedPreferences.Editor editor11;
                    editor11 = null;
                    SharedPreferences preferences11 = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences11 != null) {
                        editor11 = preferences11.edit();
                    }
                    if (editor11 != null) {
                        editor11.putBoolean("always_add_shortcut_enabled", isOn);
                        editor11.apply();
                    }
                    break;
                case 8:
                    SharedPreferences.Editor editor7;
                    editor7 = null;
                    // The two remote-config switches (8 and 9) write to the separate
                    // "app_remote_config" file. They then end the app's own process, so a change
                    // takes effect only once the app is started again.
                    SharedPreferences preferences6 = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    if (preferences6 != null) {
                        editor7 = preferences6.edit();
                    }
                    if (editor7 != null) {
                        editor7.putBoolean("test_enabled", isOn);
                        editor7.apply();
                    }
                    SharedPreferences.Editor commitEditor7 = null;
                    SharedPreferences preferences7 = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    if (preferences7 != null) {
                        commitEditor7 = preferences7.edit();
                    }
                    // Persist synchronously before the process is killed
                    if (commitEditor7 != null) {
                        commitEditor7.commit();
                    }
                    // The process ends here, so the break below is never reached in practice.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 9:
                    SharedPreferences.Editor editor8;
                    editor8 = null;
                    SharedPreferences preferences8 = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    if (preferences8 != null) {
                        editor8 = preferences8.edit();
                    }
                    if (editor8 != null) {
                        editor8.putBoolean("force_refresh_enabled", isOn);
                        editor8.apply();
                    }
                    SharedPreferences.Editor commitEditor9 = null;
                    SharedPreferences preferences9 = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    if (preferences9 != null) {
                        commitEditor9 = preferences9.edit();
                    }
                    // Persist synchronously before the process is killed
                    if (commitEditor9 != null) {
                        commitEditor9.commit();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;

            }
        }
    };

    /**
     * Builds the whole screen on each creation. The info and debug lists go first, through their
     * own methods; the app list and feature list are built inline below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Developer");
        // The back button is given a DeveloperClickListener with mode 0 instead of the default
        // back handling.
        configure.setBackClickListener(new DeveloperClickListener(this, 0));
        configure.apply();
        populateInfoItems();
        populateDebugItems();
        List itemList = new ArrayList<>();

        SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
        // A missing preferences file or key reads as false, so on a fresh install both app
        // switches start off.
        boolean enable = preferences != null && preferences.getBoolean("always_optimize_enabled", false);
        ThinkToggleListItem thinkToggleItem1 = new ThinkToggleListItem(this, 202, "Always Do Optimize", enable);
        thinkToggleItem1.setToggleButtonClickListener(toggleClickListener);
        itemList.add(thinkToggleItem1);
        SharedPreferences preferences2 = getSharedPreferences("main", MODE_PRIVATE);
        boolean enable2 = preferences2 != null && preferences2.getBoolean("always_add_shortcut_enabled", false);
        ThinkToggleListItem thinkToggleItem2 = new ThinkToggleListItem(this, 208, "Always Add Shortcut", enable2);
        thinkToggleItem2.setToggleButtonClickListener(toggleClickListener);
        itemList.add(thinkToggleItem2);

        // Id 209 is a tap row, not a switch, so it is handled by itemClickListener rather than by
        // onToggled.
        TextOperationItemView itemTextOperation = new TextOperationItemView(this, 209, "Dynamic Home Features");
        itemTextOperation.setThinkItemClickListener(itemClickListener);
        itemList.add(itemTextOperation);
        ((TorveTor) findViewById(R.id.tlv_app)).setAdapter(new ThinkItemAdapter(itemList));
        // Feature rows are tap-only, and each opens something through itemClickListener by its id.
        // The ids are not in order: 311, 312, 301, 303, 306, 313, 314, 316, 317. Display order
        // follows the add order, not the id.
        List featureItemList = new ArrayList<>();
        TextOperationItemView antivirusItem = new TextOperationItemView(this, 311, "Antivirus");
        antivirusItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(antivirusItem);
        TextOperationItemView whatsAppItem = new TextOperationItemView(this, 312, "WhatsApp");
        whatsAppItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(whatsAppItem);
        TextOperationItemView appLockItem = new TextOperationItemView(this, 301, "App Lock");
        appLockItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(appLockItem);
        TextOperationItemView alvaVelItem = new TextOperationItemView(this, 303, "Similar Photos");
        alvaVelItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(alvaVelItem);
        TextOperationItemView junkFileItem = new TextOperationItemView(this, 306, "Junk Clean");
        junkFileItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(junkFileItem);
        TextOperationItemView whatsAppCleanItem = new TextOperationItemView(this, 313, "Notification Reminder");
        whatsAppCleanItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(whatsAppCleanItem);
        TextOperationItemView obleBexItem = new TextOperationItemView(this, 314, "Secure Browser");
        obleBexItem.setThinkItemClickListener(itemClickListener);
        featureItemList.add(obleBexItem);
        TextOperationItemView itemTextOperation9 = new TextOperationItemView(this, 316, "Battery");
        itemTextOperation9.setThinkItemClickListener(itemClickListener);
        featureItemList.add(itemTextOperation9);
        TextOperationItemView itemTextOperation10 = new TextOperationItemView(this, 317, "Notification Clean Guide");
        itemTextOperation10.setThinkItemClickListener(itemClickListener);
        featureItemList.add(itemTextOperation10);
        ((TorveTor) findViewById(R.id.tlv_features)).setAdapter(new ThinkItemAdapter(featureItemList));
    }

    /**
     * Rebuilds the debug list from current preference values and replaces the adapter on
     * tlv_common. It is called once from onCreate and again after the fake region is cleared, so
     * it must stay safe to call more than once.
     */
    public final void populateDebugItems() {
        List itemList = new ArrayList<>();
        ThinkToggleListItem thinkToggleItem1 = new ThinkToggleListItem(this, 101, "Debug Mode", AppPrefs.isDebugEnabled(this));
        thinkToggleItem1.setToggleButtonClickListener(toggleClickListener);
        itemList.add(thinkToggleItem1);
        SharedPreferences preferences;
        preferences = getSharedPreferences("main", MODE_PRIVATE);
        String string = preferences != null ? preferences.getString("fake_region", null) : null;
        // The fake-region switch is on exactly when a non-empty "fake_region" string is stored.
        // Null and "" both show as off.
        ThinkToggleListItem itemTextOperation2 = new ThinkToggleListItem(this, 102, "Use Fake Region", !TextUtils.isEmpty(string));
        // The row's comment shows the region that ThreadUtils.getRegion reports, not the stored
        // fake value, so the same row shows the effective region whether or not a fake one is set.
        itemTextOperation2.setComment(ThreadUtils.getRegion(this));
        itemTextOperation2.setToggleButtonClickListener(toggleClickListener);
        itemList.add(itemTextOperation2);
        TextOperationItemView licenseItem = new TextOperationItemView(this, 310, "License");
        licenseItem.setThinkItemClickListener(itemClickListener);
        itemList.add(licenseItem);
        // Id 103 is a tap row sitting among the debug switches. It has no case in onToggled.
        TextOperationItemView cacheItem = new TextOperationItemView(this, 103, "Clear Glide Cache");
        cacheItem.setThinkItemClickListener(itemClickListener);
        itemList.add(cacheItem);
        SharedPreferences pref;
        pref = getSharedPreferences("main", MODE_PRIVATE);
        boolean isUseStagingServer = pref != null && pref.getBoolean("use_staging_server", false);
        ThinkToggleListItem thinkToggleItem2 = new ThinkToggleListItem(this, 104, "Use Staging Server", isUseStagingServer);
        thinkToggleItem2.setToggleButtonClickListener(toggleClickListener);
        itemList.add(thinkToggleItem2);
        TextOperationItemView crashItem = new TextOperationItemView(this, 105, "Make a Crash");
        crashItem.setThinkItemClickListener(itemClickListener);
        itemList.add(crashItem);
        SharedPreferences pref3;
        pref3 = getSharedPreferences("main", MODE_PRIVATE);
        boolean shouldForceGdprApplies = pref3 != null && pref3.getBoolean("should_force_gdpr_applies", false);
        ThinkToggleListItem thinkToggleItem3 = new ThinkToggleListItem(this, 109, "Force GDPR applies", shouldForceGdprApplies);
        thinkToggleItem3.setToggleButtonClickListener(toggleClickListener);
        itemList.add(thinkToggleItem3);
        TextOperationItemView permissionItem = new TextOperationItemView(this, 110, "Permissions");
        permissionItem.setThinkItemClickListener(itemClickListener);
        itemList.add(permissionItem);
        TextOperationItemView notification = new TextOperationItemView(this, 112, "Push Notifications");
        notification.setThinkItemClickListener(itemClickListener);
        itemList.add(notification);
        TextOperationItemView adItem = new TextOperationItemView(this, 111, "Ads");
        adItem.setThinkItemClickListener(itemClickListener);
        itemList.add(adItem);
        ((TorveTor) findViewById(R.id.tlv_common)).setAdapter(new ThinkItemAdapter(itemList));
    }

    /**
     * Shows read-only facts plus two remote-config switches, bound to tlv_infos. Values are read
     * once, when the list is built. Changes made through the row dialogs only show after this
     * method runs again or the activity is recreated.
     */
    public final void populateInfoItems() {
        List itemList = new ArrayList<>();
        // Both time rows use the same pattern with Locale.US and the device's default time zone.
        // The same instant can therefore show a different clock time on devices set to different
        // zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        AppConfig appConfig = ApplicationDelegateManager.instance.appConfig;
        // The build time is a fixed millisecond constant in the code, not read at runtime.
        String format = simpleDateFormat.format(new Date(1765370598889L));
        KeyValueItemView keyValueItem = new KeyValueItemView(this, "Build Time", format);
        itemList.add(keyValueItem);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SharedPreferences pref;
        pref = getSharedPreferences("main", MODE_PRIVATE);
        // If "install_time" was never stored, the value is 0 and the row shows the epoch start,
        // shifted into the device's time zone.
        long installTime = pref != null ? pref.getLong("install_time", 0) : 0;
        Date date = new Date(installTime);
        TextOperationItemView operationItem = new TextOperationItemView(this, 1, "Install Time");
        operationItem.setValue(simpleDateFormat2.format(date));
        operationItem.setThinkItemClickListener(itemClickListener);
        itemList.add(operationItem);
        TextOperationItemView numberItem = new TextOperationItemView(this, 2, "User Random Number");
        numberItem.setValue(String.valueOf(AppPrefs.getUserRandomNumber(this)));
        numberItem.setThinkItemClickListener(itemClickListener);
        itemList.add(numberItem);
        TextOperationItemView miscItem = new TextOperationItemView(this, 6, "Misc Infos");
        miscItem.setThinkItemClickListener(itemClickListener);
        itemList.add(miscItem);
        RemoteConfig.getInstance();
        boolean isTest = ContextUtils.isTestEnabled(this);
        // The switch's starting state comes from ContextUtils.isTestEnabled. Toggling it writes
        // "test_enabled" in "app_remote_config" and restarts the process through case 8.
        ThinkToggleListItem configTestItem = new ThinkToggleListItem(this, 8, "Remote Config Test", isTest);
        configTestItem.setToggleButtonClickListener(toggleClickListener);
        itemList.add(configTestItem);

        String versionIdItem = "Remote Config Version ID";
        TextOperationItemView itemTextOperation6 = new TextOperationItemView(this, 7, versionIdItem);
        String versionId = null;
        RemoteConfigController remoteConfigController = RemoteConfig.getInstance();
        // The version id is read only when the controller reports ready. Otherwise versionId stays
        // null, a warning is logged, and String.valueOf turns the null into the text "null" on the
        // row.
        if (remoteConfigController.ready) {
            versionId = String.valueOf(remoteConfigController.getRawValue("com_VersionId"));
        } else {
            (RemoteConfigController.LOG).warn("getVersionId. RemoteConfigController is not ready, return default");
        }
        itemTextOperation6.setValue(String.valueOf(versionId));
        itemTextOperation6.setThinkItemClickListener(itemClickListener);
        itemList.add(itemTextOperation6);
        SharedPreferences preferences;
        preferences = getSharedPreferences("app_remote_config", MODE_PRIVATE);
        // The force-refresh switch reads its starting state straight from "app_remote_config" and
        // defaults to false.
        boolean isForceRefreshEnabled = preferences != null && preferences.getBoolean("force_refresh_enabled", false);
        ThinkToggleListItem remoteConfigTestItem = new ThinkToggleListItem(this, 9, "Remote Config Force Refresh", isForceRefreshEnabled);
        remoteConfigTestItem.setToggleButtonClickListener(toggleClickListener);
        itemList.add(remoteConfigTestItem);
        ((TorveTor) findViewById(R.id.tlv_infos)).setAdapter(new ThinkItemAdapter(itemList));
    }

    /**
     * Dialog for entering a fake country code. It is opened only from canToggle. Its input field
     * is kept as a field so it is still reachable after onCreateDialog returns.
     */
    public static class FakeRegionDialogFragment extends ThDialog.BaseDialogFragment<DeveloperActivity> {
        public MaterialEditText countryCodeEditText;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context no views can be built, so an empty dialog is returned instead.
            if (getContext() == null) {
                return createEmptyDialog();
            }
            this.countryCodeEditText = new MaterialEditText(getContext());
            this.countryCodeEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            this.countryCodeEditText.setFloatingLabel(2);
            this.countryCodeEditText.setHint("Country Code");
            this.countryCodeEditText.setFloatingLabelText(null);
            this.countryCodeEditText.setSingleLine(true);
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The margins use the
            // dialog's content padding dimensions, so the field lines up with the title.
            LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            mLayoutParams2.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            this.countryCodeEditText.setLayoutParams(mLayoutParams2);

            ThDialog.Builder builder = new ThDialog.Builder(getActivity());
            builder.title = "Fake Region";
            builder.customView = countryCodeEditText;
            // The listener given here is only a placeholder. The real handling is attached in
            // onResume.
            builder.setPositiveButton(R.string.ok, new NoOpClickListener(), true);
            return builder.create();
        }

        /**
         * Button -1 is DialogInterface.BUTTON_POSITIVE. AlertDialog buttons exist only once the
         * dialog is shown, so the listener is set here rather than in onCreateDialog. Setting it
         * on the button itself replaces the dialog's own click handling, which means closing the
         * dialog is left to MultiActionClickListener.
         */
        @Override
        public void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(-1).setOnClickListener(new MultiActionClickListener(this, 1));
        }
    }

    /**
     * Number picker dialog for the user random number. It expects an argument bundle with
     * "currentNumber".
     */
    public static class UserRandomNumberDialogFragment extends ThDialog.BaseDialogFragment<DeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Returns an empty dialog when there is no activity or no argument bundle.
            if (getActivity() == null) {
                return createEmptyDialog();
            }
            Bundle args = getArguments();
            if (args == null) {
                return createEmptyDialog();
            }

            FrameLayout root = new FrameLayout(getActivity());
            final NumberPicker picker = new NumberPicker(getActivity());
            // The picker covers 0 to 99. Wrapping is turned off before setValue, so an
            // out-of-range current number is clamped to the range. For example, 150 shows as 99
            // and -3 shows as 0. A missing "currentNumber" key reads as 0.
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);
            picker.setValue(args.getInt("currentNumber"));
            // Both sizes are WRAP_CONTENT, and the picker is centred horizontally inside the
            // full-width FrameLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(lp);
            root.addView(picker);

            ThDialog.Builder builder = new ThDialog.Builder(getActivity());
            builder.title = "User Random Number";
            builder.customView = root;
            // Cancel has a null listener, so it only closes the dialog. Save hands the picker to
            // DebugNumberDialogListener, which can read the chosen value from it.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new DebugNumberDialogListener(this, picker), true);
            return builder.create();
        }
    }

    /**
     * Two-choice menu for changing the install time. The choices are at positions 0 and 1, in the
     * order added, and both are handled by one WrongPasswordCountDialogClickListener created with
     * mode 1.
     */
    public static class ChangeInstallTimeDialogFragment extends ThDialog.BaseDialogFragment<DeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ThDialog.MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new ThDialog.MenuItem("Reset to Show Ads"));
            menuItems.add(new ThDialog.MenuItem("Set to Current"));
            ThDialog.Builder menuDialogBuilder = new ThDialog.Builder(getActivity());
            menuDialogBuilder.title = "Change Install Time";
            WrongPasswordCountDialogClickListener menuItemClickListener = new WrongPasswordCountDialogClickListener(this, 1);
            // The menu items and the click listener are set on the builder before create() is
            // called.
            menuDialogBuilder.menuItems = menuItems;
            menuDialogBuilder.menuItemClickListener = menuItemClickListener;
            return menuDialogBuilder.create();
        }
    }
}
