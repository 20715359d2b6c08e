/*
 * Drives a view's loading indicator and empty state from the gradient theme, stored game booster
 * flags and game install or removal events. onStart sets the starting state and registers with the
 * default EventBus, and onStop unregisters, so the three @Subscribe handlers act only while the
 * screen is started. The theme handler only ever hides the indicator, and the game handlers only
 * ever show it. Every method that touches the view returns early when the view reference is null.
 */
package fancy.lib.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.mvp.view.ViewCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.gameevents.NewGameInstalledEvent;
import app.gameevents.NewGameRemovedEvent;

import app.core2.Logger;

import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

import app.core3.GradientThemeManager;

public class AdvancedPresenter extends BasePresenter<ViewCallback> {
    static {
        Logger.forClass(AdvancedPresenter.class);
    }

    @Override
    public final void onStart() {
        ViewCallback view = this.view;
        if (view != null) {
            Context context = view.getContext();
            GradientThemeManager gradientThemeManager = GradientThemeManager.getInstance(context);
            // This gradient check runs before the preference checks, so a later
            // showLoadingIndicator call wins when both apply.
            if (gradientThemeManager.getGradientForCleanTime(context) != null) {
                view.hideLoadingIndicator();
            }
            view.showEmptyState();
            // Defaults to false when the preferences file is unavailable. Without a pending reminder,
            // games found by the first scan still count while the game booster was never opened.
            boolean shouldRemindNewGames = false;
            SharedPreferences preferences = context.getSharedPreferences("game_booster", Context.MODE_PRIVATE);
            if (preferences != null) {
                shouldRemindNewGames = preferences.getBoolean("should_remind_new_games", false);
            }
            // Worked case: should_remind_new_games false, has_opened_game_boost false and
            // has_init_games true give true, so the indicator is shown. If has_opened_game_boost
            // is true, the flag stays false.
            if (!shouldRemindNewGames) {
                SharedPreferences boosterPreferences = context.getSharedPreferences("game_booster", Context.MODE_PRIVATE);
                boolean hasOpenedZalmeNia = boosterPreferences != null && boosterPreferences.getBoolean("has_opened_game_boost", false);
                if (!hasOpenedZalmeNia) {
                    SharedPreferences boosterPreferences2 = context.getSharedPreferences("game_booster", Context.MODE_PRIVATE);
                    if (boosterPreferences2 != null) {
                        shouldRemindNewGames = boosterPreferences2.getBoolean("has_init_games", false);
                    }
                }
            }
            // Shown only when the preference checks above ask for it.
            if (shouldRemindNewGames) {
                view.showLoadingIndicator();
            }
            EventBus eventBus = EventBus.getDefault();
            boolean isEventRegistered = eventBus.isRegistered(this);
            // Guarded because EventBus throws when the same subscriber registers twice, which a
            // second onStart without an onStop in between would cause.
            if (!isEventRegistered) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public final void onStop() {
        EventBus eventBus = EventBus.getDefault();
        // Unregisters without a check; onStart registers again, so the subscription lasts only
        // from start to stop.
        eventBus.unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on Android's main thread, so the view is changed
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexColorsUpdateEvent(GradientThemeManager.GradientThemeHolder event) {
        ViewCallback view = this.view;
        if (view != null) {
            event.getClass();
            view.hideLoadingIndicator();
        }
    }

    /**
     * The "main" preference should_check_to_show_indicator_for_new_games decides whether a new
     * install shows the indicator. It defaults to true when the key is absent or no preferences
     * object is returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGameInstallEvent(NewGameInstalledEvent event) {
        ViewCallback view = this.view;
        if (view != null) {
            Context context = view.getContext();
            SharedPreferences spForMain = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean shouldCheck = true;
            if (spForMain != null) {
                shouldCheck = spForMain.getBoolean("should_check_to_show_indicator_for_new_games", true);
            }
            if (shouldCheck) {
                view.showLoadingIndicator();
            }
        }
    }

    /**
     * Removals are handled exactly like installs: the same preference gates the indicator, which
     * is shown and never hidden here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGameRemoveEvent(NewGameRemovedEvent event) {
        ViewCallback view = this.view;
        if (view != null) {
            Context context = view.getContext();
            SharedPreferences spForMain = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean shouldCheck = true;
            if (spForMain != null) {
                shouldCheck = spForMain.getBoolean("should_check_to_show_indicator_for_new_games", true);
            }
            if (shouldCheck) {
                view.showLoadingIndicator();
            }
        }
    }
}
