/*
 * Shows the user's boost games in a three-column grid where every item starts out selectable, so
 * the user can pick games to drop. onCreate builds the title bar, the adapter and the remove
 * button, and then asks the bound presenter to load apps. The presenter calls back showLoading and
 * then showGames. The adapter's selection listener receives this activity and the remove button,
 * which starts disabled.
 */
package fancy.lib.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.selmemex.RemoveAppAdapter;
import app.presenter.binding.PresenterBindingAnnotation;
import contract.IRemoveGamePresenter;
import contract.RemoveGameView;
import selmemex.RemoveGameClickListener;
import selmemex.RemoveGameCloseClickListener;
import app.selection.SelectableAdapter;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.RemoveGamePresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@PresenterBindingAnnotation(RemoveGamePresenter.class)
public class RemoveGameActivity extends AppBaseActivity<IRemoveGamePresenter> implements RemoveGameView {
    /**
     * Created in onCreate, so showGames and showLoading must not run before onCreate has finished.
     */
    public RemoveAppAdapter adapter;
    public ProgressBar progressBar;
    public final RemoveGameSelectionListener selectionListener = new RemoveGameSelectionListener();

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showGames(List<GameApp> apps) {
        progressBar.setVisibility(View.GONE);
        // The loaded list replaces the adapter's data directly, and the old selection is cleared
        // so it cannot point at items from an earlier load.
        adapter.apps = (ArrayList) apps;
        adapter.selectedApps.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_games);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_remove_games);
        configure.setBackListener(new RemoveGameCloseClickListener(this));
        configure.apply();
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_apps);
        adapter = new RemoveAppAdapter();
        adapter.activity = this;
        // The adapter starts with an empty selection set; showGames clears it again on each
        // reload.
        adapter.selectedApps = new HashSet();
        adapter.setHasStableIds(true);
        adapter.listener4 = selectionListener;
        // Enter selection mode and notify the adapter's listener once
        if (!adapter.selectionMode) {
            // Selection mode is on before any data arrives, so items are selectable from the first
            // showGames.
            adapter.selectionMode = true;
            SelectableAdapter.SelectionListener listener = adapter.listener;
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager((Context) this, 3);
        thinkRecyclerView.setLayoutManager(gridLayoutManager);
        thinkRecyclerView.setAdapter(adapter);
        thinkRecyclerView.setHasFixedSize(true);
        Button removeBtn = findViewById(R.id.btn_remove);
        removeBtn.setOnClickListener(new RemoveGameClickListener(this));
        // Remove starts disabled; the selection listener built below with this button is the only
        // code here that holds it afterwards.
        removeBtn.setEnabled(false);
        progressBar = findViewById(R.id.cpb_loading);
        // Set only after the button exists, because the listener needs the button reference.
        adapter.listener = new selmemex.RemoveGameSelectionListener(this, removeBtn);
        SelmeMexEvents.getInstance().onRemovePageCreate();
        // Loading starts last, after progressBar and adapter are set, because the presenter's
        // callbacks touch both.
        presenter.getPresenter().loadApps();
    }
}
