/*
 * Shows a privacy list with a privacy policy entry and a toggle for allowing user data collection.
 * A privacy options entry appears between them only when the consent information reports that
 * options are required. refreshItems builds a fresh adapter on every call and runs from onCreate
 * and again after each toggle, so the list shows the stored value and the current consent status.
 * The toggle writes is_collect_user_data_allowed in the "main" preferences file and sends an
 * analytics event only when switched off.
 */
package fancy.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import analytics.Analytics;

import app.main.listener.ConsentDialogCallback;
import app.main.listener.FinishActivityClickListener;

import app.consent.ConsentHelper;

import presenter.Presenter;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends AppBaseActivity<Presenter> {
    /**
     * Mode passed to getSharedPreferences; 0 is Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Click handler shared by both text items (ids 1 and 2); it is given this activity.
     */
    public final ConsentDialogCallback callback = new ConsentDialogCallback(this);
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {

        @Override
        public boolean canToggle(int itemId, boolean isOn) {
            return true;
        }

        @Override
        public void onToggled(int itemId, boolean isOn) {
            SharedPreferences sp = getSharedPreferences("main", DEFAULT_INT);
            SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
            if (edit != null) {
                edit.putBoolean("is_collect_user_data_allowed", isOn);
                edit.apply();
            }
            // Runs after the write, and because apply() updates memory at once, the rebuilt toggle
            // reads the value just stored.
            refreshItems();
            if (!isOn) {
                Analytics.getInstance().sendEvent("disable_allow_collect_data", null);
            }
        }
    };

    /**
     * Replaces the whole adapter of tl_list, so earlier items are discarded on each call. It needs
     * setContentView to have run first, since it looks up tl_list.
     */
    public final void refreshItems() {
        List<ThinkItemView> items = new ArrayList<>();
        String text = getString(R.string.privacy_policy);
        ThinkItemView item = new TextOperationItemView(this, 1, text);
        item.setThinkItemClickListener(callback);
        items.add(item);
        boolean debugEnabled = ConsentHelper.debugEnabled;
        // The options entry (id 2) is added only when the status equals REQUIRED. For any other
        // status the list holds two items.
        if (UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            text = getString(R.string.privacy_options);
            item = new TextOperationItemView(this, 2, text);
            item.setThinkItemClickListener(callback);
            items.add(item);
        }

        text = getString(R.string.desc_allow_collect_user_data);
        SharedPreferences sp = getSharedPreferences("main", DEFAULT_INT);
        // Collection counts as allowed when nothing has been stored yet.
        boolean b = sp != null ? sp.getBoolean("is_collect_user_data_allowed", true) : true;
        ThinkToggleListItem toggleListItem = new ThinkToggleListItem(this, 3, text, b);
        toggleListItem.setComment(getString(R.string.desc_allow_collect_user_data_details));
        toggleListItem.setToggleButtonClickListener(toggleListener);
        items.add(toggleListItem);

        ThinkItemAdapter itemAdapter = new ThinkItemAdapter(items);
        TorveTor torveTor = findViewById(R.id.tl_list);
        torveTor.setAdapter(itemAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy);
        configure.setOnBackClickListener(new FinishActivityClickListener(this, DEFAULT_INT));
        configure.apply();
        // Called only after setContentView, which refreshItems needs in order to find the list
        // view.
        refreshItems();
    }
}
