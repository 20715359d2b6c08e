/*
 * Main game-boost screen: lists boost games in a grid with an optional header, hosts a native ad
 * and offers to create a game shortcut. onCreate builds the title bar, grid and adapter, records
 * in the "game_booster" preferences that the screen was opened, and registers a back callback.
 * Each onStart reloads games through the presenter, which answers through showGames. Back presses
 * go through canFinish, which may show a shortcut suggestion dialog instead of closing. onDestroy
 * releases the ad presenter made in onCreate.
 */
package fancy.lib.gameassistant.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.impl.sdk.ad.s_2;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.selmemex.ZalmeNiaAdapter;
import ads3.AdMediationManager;
import ads3.AdHost;
import adtype.AdType;
import app.presenter.binding.PresenterBindingAnnotation;
import contract.GameAssistantMainView;
import contract.IGameAssistantMainPresenter;
import app.core2.Logger;
import selmemex.CancelClickListener;
import selmemex.CreateShortcutClickListener;
import selmemex.GameGridSpanSizeLookup;
import app.launch.JumpIntentHandler;
import app.core3.LicenseController;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.SelmeMexMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(SelmeMexMainPresenter.class)
public class SelmeMexMainActivity extends AppBaseActivity<IGameAssistantMainPresenter> implements GameAssistantMainView, AdHost {
    public static final Logger logger = new Logger("SelmeMexMainActivity");
    public ZalmeNiaAdapter adapter;
    public final GameItemListener itemListener = new GameItemListener();
    /**
     * Created in onCreate and destroyed in onDestroy; the null check covers a destroy that comes
     * before it was assigned.
     */
    public AdMediationManager.NativeAdPresenter adHandle;

    /**
     * Decides whether a back press may close the screen. It shows the suggestion dialog and
     * returns false when the "should_create_game_shortcut" flag is true and the adapter holds at
     * least one game. For example, 3 games and no stored flag show the dialog and keep the screen
     * open, while 0 games let it close.
     */
    public final boolean canFinish() {
        SharedPreferences prefs = getSharedPreferences("game_booster", MODE_PRIVATE);
        // Missing preferences and a missing key both count as "suggest the shortcut".
        boolean shouldCreateShortcut = prefs == null ? true
                : prefs.getBoolean("should_create_game_shortcut", true);
        List<GameApp> apps = adapter.apps;
        // apps is null until the first showGames, and that counts as zero games, so the screen can
        // close.
        int appCount = apps == null ? 0 : apps.size();
        if (shouldCreateShortcut && appCount > 0) {
            SuggestCreateGameShortcutDialogFragment dialog = new SuggestCreateGameShortcutDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("should_cancel_finish", true);
            dialog.setArguments(args);
            // should_cancel_finish is always true from here; the fragment reads it back in
            // onCreateDialog.
            dialog.showSafely(this, "SuggestCreateGameShortcutDialogFragment");
            return false;
        }
        return true;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * More than six games turn on both headerShown and expanded and set previewApps to the first
     * six. For example, 8 games give a preview of games 0 to 5. With six or fewer, previewApps
     * keeps its previous value, which at first is the empty list from onCreate. subList is a view
     * backed by apps, so it follows that same list.
     */
    @Override
    public final void showGames(ArrayList<GameApp> apps) {
        adapter.apps = apps;
        boolean headerShown = apps.size() > 6;
        adapter.headerShown = headerShown;
        adapter.expanded = headerShown;
        if (headerShown) {
            adapter.previewApps = adapter.apps.subList(0, 6);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_main);
        AdMediationManager.getInstance().notifyAdShown(AdType.Native, "N_SelmeMex");
        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonInfo> ims = new ArrayList<>();
        ims.add(new TitleBar.ButtonInfo(
                new TitleBar.ButtonIcon(),
                new TitleBar.ButtonText(R.string.desc_create_game_shortcut),
                new com.unity3d.services.core.webview.c_2(this)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_game_boost);
        // The button list is put on the title bar before apply(), so the shortcut button is part
        // of the applied configuration.
        titleBar.buttonInfos = ims;
        configure.setButtonsVisible(true);
        configure.setBackListener(new io.bidmachine.rendering.internal.view.privacy.d_2(this, 1));
        configure.apply();
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_games);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Span sizes per position come from GameGridSpanSizeLookup, which is given this activity
        // and the same layout manager.
        GameGridSpanSizeLookup spanSizeLookup = new GameGridSpanSizeLookup(this, layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        thinkRecyclerView.setLayoutManager(layoutManager);
        adapter = new ZalmeNiaAdapter();
        // A non-null preview list exists before any data is loaded, with room for the six preview
        // items.
        adapter.previewApps = new ArrayList<>(6);
        adapter.setHasStableIds(true);
        adapter.listener = itemListener;
        thinkRecyclerView.setAdapter(adapter);
        // With no item animator, the full reloads done by showGames redraw without change
        // animations.
        thinkRecyclerView.setItemAnimator(null);
        CardView adContainer = findViewById(R.id.cv_ad_container);
        // The ad card is hidden while LicenseController reports a trial period.
        adContainer.setVisibility(LicenseController.isInTrialPeriod(this) ? View.GONE : View.VISIBLE);
        // The flags are written only on a fresh start, not when the activity is re-created from
        // saved state. The first write records that the screen was opened, and the second turns
        // off the new-games reminder.
        if (savedInstanceState == null) {
            SharedPreferences prefs = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_opened_game_boost", true);
                editor.apply();
            }
            // Each flag is written through its own editor and apply(), both in the "game_booster"
            // file.
            prefs = getSharedPreferences("game_booster", Context.MODE_PRIVATE);
            editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("should_remind_new_games", false);
                editor.apply();
            }
        }

        JumpIntentHandler.disableAdsForPassiveIntent(getIntent());
        adHandle = AdMediationManager.getInstance().createNativeAdPresenter(new s_2(this));
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is enabled from creation, so every back press goes to canFinish. The
        // activity finishes only when canFinish returns true; otherwise the dialog it showed stays
        // up.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (canFinish()) {
                    finish();
                }
            }
        };
        dispatcher.addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        if (adHandle != null) {
            adHandle.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SelmeMexEvents.getInstance().onMainPageStart();
        presenter.getPresenter().loadApps();
    }

    /**
     * Set as the adapter's listener; it holds the enclosing activity.
     */
    public final class GameItemListener {
        public final SelmeMexMainActivity activity = SelmeMexMainActivity.this;
    }

    /**
     * Dialog suggesting a game-boost shortcut, with cancel and create buttons wired to their click
     * listeners.
     */
    public static class SuggestCreateGameShortcutDialogFragment extends ThDialog.ThinkDialogFragment<SelmeMexMainActivity> {
        public boolean shouldCancelFinish;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Defaults to false when the argument is absent.
            shouldCancelFinish = args.getBoolean("should_cancel_finish", false);
            View root = View.inflate(getContext(), R.layout.dialog_suggest_create_game_boost_shortcut, null);
            Button btn_cancel = (Button) root.findViewById(R.id.btn_cancel);
            Button btn_create = (Button) root.findViewById(R.id.btn_create);
            btn_cancel.setOnClickListener(new CancelClickListener(this));
            btn_create.setOnClickListener(new CreateShortcutClickListener(this));
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            // 8 is View.GONE, so the dialog hides its title and shows only the custom view.
            builder.titleVisibility = 8;
            builder.customView = root;
            return builder.create();
        }
    }
}
