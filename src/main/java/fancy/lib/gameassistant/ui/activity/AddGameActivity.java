package fancy.lib.gameassistant.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.presenter.binding.PresenterBindingAnnotation;
import app.selmemex.AddAppAdapter;
import contract.AddGameView;
import contract.IAddGamePresenter;
import selmemex.AddGameCloseClickListener;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.AddGamePresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

/**
 * Screen listing the launcher apps not yet in the game booster list; each row's add button adds
 * its app, which then leaves this list.
 */
@PresenterBindingAnnotation(AddGamePresenter.class)
public class AddGameActivity extends AppBaseActivity<IAddGamePresenter> implements AddGameView {
    public AddAppAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showGames(ArrayList<GameApp> apps) {
        progressBar.setVisibility(View.GONE);
        // The adapter keeps this list, and onGameAdded later removes items from the same list.
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onGameAdded(GameApp app) {
        // No list exists yet when an add arrives before the first showGames.
        if (adapter.apps != null) {
            // remove() goes by GameApp.equals (package and activity name), so a different instance
            // of the same game still matches.
            adapter.apps.remove(app);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_add_games);
        configure.setBackListener(new AddGameCloseClickListener(this));
        configure.apply();
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddAppAdapter();
        adapter.activity = this;
        // Rows report the add through this listener, which holds this screen.
        adapter.listener = new AddAppListener(this);
        recyclerView.setAdapter(adapter);
        progressBar = findViewById(R.id.cpb_loading);
        // Loading starts only once the adapter and progress bar exist, because the results go to
        // both.
        presenter.getPresenter().loadApps();
    }

    /**
     * Row listener of the add list: holds this screen, whose presenter adds the app.
     */
    public static final class AddAppListener {
        public final AddGameActivity activity;

        public AddAppListener(AddGameActivity activity) {
            this.activity = activity;
        }
    }
}
