package fancy.lib.toolbar.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import fancy.lib.common.ui.activity.AppBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.core2.Logger;
import app.ui.listener2.FinishClickListener;
import fancybattery.clean.security.phonemaster.R;
import toolbar.ToolbarSettings;
import toolbar.notification.ToolbarEnabler;

/**
 * Settings of the notification toolbar: a switch that turns the toolbar (its service) on or off.
 */
public class ToolbarSettingActivity extends AppBaseActivity {
    public static final Logger LOG = Logger.forClass(ToolbarSettingActivity.class);

    public Switch toolbarSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_setting);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure().setTitle(R.string.title_toolbar)
                .setBackClickListener(new FinishClickListener(this, 1)).apply();
        toolbarSwitch = findViewById(R.id.sw_toolbar);
        // The initial state is set before the listener is attached, so it does not trigger
        // onToolbarSwitched.
        toolbarSwitch.setChecked(ToolbarSettings.isToolbarEnabled(this));
        toolbarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onToolbarSwitched(isChecked);
            }
        });
    }

    /**
     * Turning on is left to ToolbarEnabler. Turning off writes the flag here first and then stops
     * the service.
     */
    private void onToolbarSwitched(boolean enabled) {
        LOG.info("Toolbar switched, enabled: " + enabled);
        if (enabled) {
            ToolbarEnabler.getInstance(this).enable();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("toolbar", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putBoolean("notification_toolbar_enabled", false).apply();
        }
        // Stops the service class held in ToolbarEnabler's launcherClass.
        stopService(new android.content.Intent(this, ToolbarEnabler.getInstance(this).launcherClass));
    }
}
