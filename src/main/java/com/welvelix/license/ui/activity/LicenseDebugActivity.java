/*
 * Shows a debug screen for the license module. onCreate sets the layout and a titled title bar
 * with back handling, then addDebugItems fills the list with two action rows and one toggle row.
 * Each row carries its own id. The action rows share one click listener, and the toggle has its
 * own listener.
 */
package com.welvelix.license.ui.activity;

import android.os.Bundle;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;
import app.license2.MultiActionClickListener;
import app.purchase.LicenseConfigStore;
import presenter.Presenter;

import com.applovin.impl.sdk.ad.f_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public class LicenseDebugActivity extends ThemedBaseActivity<Presenter> {

    public static final int DEFAULT_MODE = 0;

    /** The debug screen, handed to the billing tasks that report back to it. */
    public static final class ActivityHolder {
        public final LicenseDebugActivity activity;

        public ActivityHolder(LicenseDebugActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Both listeners are created once per activity and shared, so every row of a given kind
     * reports to the same handler.
     */
    public final com.applovin.impl.sdk.ad.g_2 toggleClickListener = new com.applovin.impl.sdk.ad.g_2(this, 4);
    public final f_2 itemClickListener = new f_2(this, 4);

    public final void addDebugItems() {
        ArrayList<ThinkItemView> thinkItemViewList = new ArrayList<>();

        // Open demo page
        TextOperationItemView demoTextOperationItemView = new TextOperationItemView(
                this,
                3,
                "Open demo purchase page"
        );
        demoTextOperationItemView.setThinkItemClickListener(itemClickListener);
        thinkItemViewList.add(demoTextOperationItemView);

        // Consume
        TextOperationItemView consumeTextOperationItemView = new TextOperationItemView(
                this,
                1,
                "Consume all in app purchases"
        );
        consumeTextOperationItemView.setThinkItemClickListener(itemClickListener);
        thinkItemViewList.add(consumeTextOperationItemView);

        // Always Check Downgrade When Enter Main UI
        int id = 2;
        ThinkToggleListItem downgradeToggle = new ThinkToggleListItem(
                this,
                id,
                "Always Check Downgrade When Enter Main UI",
                LicenseConfigStore.CONFIG.getBoolean(this, "always_check_license_when_enter_main_ui ", false));
        downgradeToggle.setToggleButtonClickListener(toggleClickListener);
        thinkItemViewList.add(downgradeToggle);

        TorveTor torveTor = findViewById(R.id.tlv_data);
        // Old views are cleared before the new adapter is set, so calling addDebugItems again
        // rebuilds the list rather than adding to it.
        torveTor.removeAllViews();
        torveTor.setAdapter(new ThinkItemAdapter(thinkItemViewList));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the title bar and the list are looked up by id.
        setContentView(R.layout.activity_license_debug);

        MultiActionClickListener l = new MultiActionClickListener(this,0);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("App License Debug");
        configure.setBackClickListener(l);
        // The title and the back handler are set on the configuration before apply() is called.
        configure.apply();

        // Runs after setContentView because it looks up the list view by id.
        addDebugItems();
    }
}
