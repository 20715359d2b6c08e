/*
 * Builds the antivirus settings list from a toggle and text items with ids 1 to 4. Toggle 1 reads
 * and writes the boolean is_realtime_monitor_enabled in the "antivirus" preferences. Item 2 opens
 * the ignore list entry. Item 3 appears only when the remote flag IsVirusPatternUpdateEnabled is
 * on. Item 4 also needs debug mode. Every text item reports clicks to one shared listener, which
 * tells them apart by id.
 */
package fancy.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.briribex.MultiClickListener;
import app.core3.AppPrefs;
import presenter.Presenter;
import app.remoteconfig.RemoteConfig;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

public class AntivirusSettingsActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Shared by the text items 2, 3 and 4, which differ only by the ids given to their
     * constructors.
     */
    public final com.google.ads.mediation.unity.h_2 itemClickListener = new com.google.ads.mediation.unity.h_2(this);
    /**
     * canToggle always allows the change. onToggled saves only for position 1, which is the id
     * given to the realtime protection toggle.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public final boolean canToggle(int position, boolean isOn) {
            return true;
        }

        @Override
        public final void onToggled(int position, boolean isOn) {
            if (position == 1) {
                SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
                // Guards against a missing preferences object, so the write is skipped rather than
                // failing.
                SharedPreferences.Editor prefs = sharedPreferences == null ? null : sharedPreferences.edit();
                if (prefs != null) {
                    prefs.putBoolean("is_realtime_monitor_enabled", isOn);
                    prefs.apply();
                }
            }
        }
    };

    /**
     * Order matters because it becomes the on-screen order. If the remote flag is unset it
     * defaults to true, so the pattern item shows. The reset item is nested inside that check, so
     * it needs both the flag and debug mode.
     */
    private void initToggleList() {
        List<ThinkItemView> listItems = new ArrayList<>();

        // The initial on/off state comes from allow, so it reflects the last saved toggle.
        ThinkToggleListItem toggleItem = new ThinkToggleListItem(this, 1,
                getString(R.string.text_realtime_protection),
                allow(this));
        toggleItem.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        toggleItem.setToggleButtonClickListener(toggleListener);
        listItems.add(toggleItem);

        TextOperationItemView ignoreListItem = new TextOperationItemView(this, 2,
                this.getString(R.string.title_ignore_list));
        ignoreListItem.setThinkItemClickListener(itemClickListener);
        listItems.add(ignoreListItem);
        if (RemoteConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            TextOperationItemView patternItem = new TextOperationItemView(this, 3,
                    this.getString(R.string.text_check_virus_pattern));
            patternItem.setThinkItemClickListener(itemClickListener);
            listItems.add(patternItem);


            if (AppPrefs.isDebugEnabled(this)){
                TextOperationItemView resetPatternVerItem = new TextOperationItemView(this, 4,
                        "Reset Pattern Version");
                resetPatternVerItem.setThinkItemClickListener(itemClickListener);
                listItems.add(resetPatternVerItem);
            }
        }
        ThinkItemAdapter toggleAdapter = new ThinkItemAdapter(listItems);

        TorveTor toggleTl = findViewById(R.id.tl_main);
        toggleTl.setAdapter(toggleAdapter);
    }

    /**
     * Returns true when the preferences are missing or the key was never written. So on a fresh
     * install, realtime protection starts out on.
     */
    private static boolean allow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", MODE_PRIVATE);
        return sharedPreferences == null ? true : sharedPreferences.getBoolean("is_realtime_monitor_enabled", true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_settings);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_antivirus_settings);
        configure.setBackListener(new MultiClickListener(this, DEFAULT_FLAG));
        configure.apply();

        initToggleList();
    }


}
