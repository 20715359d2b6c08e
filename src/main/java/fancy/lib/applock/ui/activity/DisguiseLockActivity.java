/*
 * Lists locked apps for disguise lock and lets the user switch the feature on or off and mark apps
 * for it. onCreate builds the title bar with help, select-all and deselect-all items, the enable
 * toggle and its label, a mask over the list, and a DisguiseAppAdapter. The JunkListView methods
 * then replace the adapter's entries or flip one entry's disguiseLock flag and redraw the list.
 * The "disguise_enabled" flag in the "app_lock" preferences is read afresh in each step; it
 * decides the toggle state, the label, the mask and whether the select items are shown.
 */
package fancy.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import antivirus.view.CleanResultView;
import antivirus.view.JunkListView;

import app.applock.listener.DisguiseLockGuideStartListener;
import app.applock.listener.DisguiseLockHolder;
import app.applock.listener.DisguiseLockManageListener;
import app.applock.listener.DisguiseLockToggleListener;
import app.applock.listener.MiscInfoTokenListener;

import app.common.CollectionUtils2;
import app.presenter.binding.PresenterBindingAnnotation;

import applock.adapter.DisguiseAppAdapter;

import lockmodel.AppLockEntry;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(DisguiseLockPresenter.class)
public class DisguiseLockActivity extends AppLockSecureBaseActivity<CleanResultView> implements JunkListView {
    /**
     * The mode the "app_lock" preferences are opened with.
     */
    public static final int DEFAULT_VALUE;
    public DisguiseAppAdapter adapter;
    public TitleBar.i_2 deselectAllItem;
    public ThinkToggleButton enableToggle;
    public TitleBar.i_2 selectAllItem;
    public TitleBar titleBar;

    @Override
    public final void onJunkItemRemoved(AppLockEntry junkInfo) {
        junkInfo.disguiseLock = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showJunkItems(List<AppLockEntry> junkInfoList) {
        adapter.items = junkInfoList;
        adapter.notifyDataSetChanged();
        SharedPreferences sharedPrefs = getSharedPreferences("app_lock", DEFAULT_VALUE);
        boolean showSelectButtons = (sharedPrefs == null ? false : sharedPrefs.getBoolean("disguise_enabled", false)) && !CollectionUtils2.isEmpty(junkInfoList);
        selectAllItem.d = showSelectButtons;
        deselectAllItem.d = showSelectButtons;
        titleBar.b();
        // Calls c(false) or b(false) on the toggle depending on the stored flag, the same branch
        // onCreate uses.
        if (sharedPrefs != null && sharedPrefs.getBoolean("disguise_enabled", false)) {
            enableToggle.c(false);
        } else {
            enableToggle.b(false);
        }
    }

    @Override
    public final void showJunkGroups(List<AppLockEntry> junkInfoExpandableGroupList) {
        adapter.items = junkInfoExpandableGroupList;
        adapter.notifyDataSetChanged();
        SharedPreferences sharedPrefs = getSharedPreferences("app_lock", DEFAULT_VALUE);
        boolean showSelectButtons = (sharedPrefs == null ? false : sharedPrefs.getBoolean("disguise_enabled", false)) && !CollectionUtils2.isEmpty(junkInfoExpandableGroupList);
        selectAllItem.d = showSelectButtons;
        deselectAllItem.d = showSelectButtons;
        titleBar.b();
    }

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock);
        // This reading of the flag sets the initial d value of both select items.
        SharedPreferences sharedPrefs = getSharedPreferences("app_lock", DEFAULT_VALUE);
        boolean isDisguiseEnabled = sharedPrefs == null ? false : sharedPrefs.getBoolean("disguise_enabled", false);
        List<TitleBar.i_2> tiValues = new ArrayList<>();
        tiValues.add(new TitleBar.i_2(new TitleBar.b_2(R.drawable.ic_vector_help), new TitleBar.e_2(R.string.help), new DisguiseLockGuideStartListener(this)));
        selectAllItem = new TitleBar.i_2(new TitleBar.b_2(R.drawable.ic_vector_disguise_select_all), new TitleBar.e_2(R.string.select_all), new DisguiseLockManageListener(this));
        selectAllItem.d = isDisguiseEnabled;
        tiValues.add(selectAllItem);
        deselectAllItem = new TitleBar.i_2(new TitleBar.b_2(R.drawable.ic_vector_disguise_unselect_all), new TitleBar.e_2(R.string.deselect_all), new MiscInfoTokenListener(this));
        deselectAllItem.d = isDisguiseEnabled;
        tiValues.add(deselectAllItem);
        titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(2);
        configure.this$0.f = tiValues;
        configure.d(R.string.title_disguise);
        // The title bar's close action only finishes the activity.
        configure.f(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configure.a();
        SharedPreferences sharedPrefs2 = getSharedPreferences("app_lock", DEFAULT_VALUE);
        // The flag is read again here to drive the label, the mask and the toggle's starting
        // state.
        boolean isDisguiseEnabled2 = sharedPrefs2 == null ? false : sharedPrefs2.getBoolean("disguise_enabled", false);
        TextView textView = findViewById(R.id.tv_switch);
        textView.setText(isDisguiseEnabled2 ? R.string.enabled : R.string.disabled);
        View maskView = findViewById(R.id.v_mask);
        // The mask is visible while disguise is off, covering the list, and gone while it is on.
        int maskVisibility = View.VISIBLE;
        if (isDisguiseEnabled2) {
            maskVisibility = View.GONE;
        }
        maskView.setVisibility(maskVisibility);
        enableToggle = findViewById(R.id.sw_enable);
        // The toggle listener receives the label and the mask along with the activity, so a flip
        // can update both.
        enableToggle.setThinkToggleButtonListener(new DisguiseLockToggleListener(this, textView, maskView));
        if (isDisguiseEnabled2) {
            enableToggle.c(false);
        } else {
            enableToggle.b(false);
        }
        View emptyView = findViewById(R.id.rl_empty_view);
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.trv_disguise_lock);
        thinkRecyclerView.setEmptyView(emptyView);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DisguiseAppAdapter disguiseAppAdapter = new DisguiseAppAdapter();
        adapter = disguiseAppAdapter;
        // Row events from the adapter go to a DisguiseLockHolder built around this activity.
        disguiseAppAdapter.listener = new DisguiseLockHolder(this);
        thinkRecyclerView.setAdapter(disguiseAppAdapter);
    }

    @Override
    public final void onJunkItemAdded(AppLockEntry imageJunkInfo) {
        imageJunkInfo.disguiseLock = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
