package fancy.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import antivirus.view.AppDetailView;
import app.applock.listener.BreakInAlertSettingOpenClickListener;
import app.applock.listener.BreakInAlertsAfterUnlockCloseClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import applock.adapter.BreakInAlertsAfterUnlockAdapter;
import fancy.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import fancybattery.clean.security.phonemaster.R;

/**
 * Shown right after an app was unlocked when break-in alerts were recorded: the latest alerts
 * (up to ten, with a "check more" row when there are more).
 */
@PresenterBindingAnnotation(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends AppLockSecureBaseActivity implements AppDetailView {
    /**
     * Set in onCreate. showAppDetail relies on it already being there.
     */
    public BreakInAlertsAfterUnlockAdapter adapter;

    /**
     * Lets the adapter rows reach this screen.
     */
    public static final class ActivityRef {
        public final BreakInAlertsAfterUnlockActivity activity;

        /**
         * The reference is strong, so a holder kept after the screen is destroyed keeps the whole
         * activity in memory.
         */
        public ActivityRef(BreakInAlertsAfterUnlockActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alerts_after_unlock);
        List<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(new TitleBar.ButtonItem(new TitleBar.Icon(R.drawable.ic_vector_setting), new TitleBar.Text(io.bidmachine.R.string.settings), new BreakInAlertSettingOpenClickListener(this)));
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_break_in_alerts);
        configure.titleBar.buttons = buttons;
        configure.setBackClickListener(new BreakInAlertsAfterUnlockCloseClickListener(this));
        configure.apply();
        ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_break_in_alerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its context and activity before it is attached, so rows bound on the
        // first layout can use them.
        adapter = new BreakInAlertsAfterUnlockAdapter();
        adapter.context = this;
        adapter.activity = new ActivityRef(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAppDetail(BreakInAlertsAfterUnlockAdapter.AlertData alertData) {
        adapter.data = alertData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
