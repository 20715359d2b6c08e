package fancy.lib.oblebex.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.callback.MultiActionClickListener2;
import app.callback.WebDebugSettingsListener;
import app.common.ThreadUtils;
import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import java.util.ArrayList;

/**
 * Browser debug settings (from the developer screen): WebView contents debugging (1) and the
 * "BG Mode" menu item (2). Both default to on in debug builds.
 */
public class WebBrowserDeveloperActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_settings);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_secure_browser);
        configure.setBackClickListener(new MultiActionClickListener2(this, 0));
        configure.apply();

        // This is the same "secure_browser" store that the browser screens read.
        SharedPreferences prefs = getSharedPreferences("secure_browser", 0);
        // Unset keys fall back to whether this is a debug build, so both toggles start off in
        // release builds.
        boolean isDebugBuild = ThreadUtils.isDebugBuild();
        WebDebugSettingsListener listener = new WebDebugSettingsListener(this);
        ArrayList items = new ArrayList<>();
        // Both toggles share one listener, so their ids, 1 and 2, are what tell them apart.
        ThinkToggleListItem debuggingItem = new ThinkToggleListItem(this, 1, "Web Contents Debugging",
                prefs != null ? prefs.getBoolean("web_contents_debugging", isDebugBuild) : isDebugBuild);
        debuggingItem.setToggleButtonClickListener(listener);
        items.add(debuggingItem);
        ThinkToggleListItem bgModeItem = new ThinkToggleListItem(this, 2, "BG Mode",
                prefs != null ? prefs.getBoolean("web_bg_mode", isDebugBuild) : isDebugBuild);
        bgModeItem.setToggleButtonClickListener(listener);
        items.add(bgModeItem);
        TorveTor list = findViewById(R.id.tl_main);
        list.setAdapter(new ThinkItemAdapter(items));
    }
}
