/*
 * Seeds the game list once from the installed launcher apps, then records in preferences that the
 * seeding ran. doWork asks the PackageManager for every MAIN/LAUNCHER activity. It keeps only
 * those the manager's isGame accepts, leaving out this app itself, and passes each one to addGame.
 * It returns whether any games were found. onResult then writes flags to the "game_booster"
 * preferences through the view's context.
 */
package app.evvator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.zalmenia.ZalmeNiaManager;
import app.remoteconfig.MainPresenterCallback;
import app.task.TrackedAsyncTask;
import app.view.contract2.ScanResultView;
import fancy.battery.ui.presenter.MainPresenter;
import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class InitGamesTask extends TrackedAsyncTask {
    public ZalmeNiaManager manager;
    public MainPresenterCallback callback;

    @Override
    public final Object doWork(Object[] params) {
        // gameApps stays null only when the launcher query threw or returned null, which keeps a
        // failed query apart from a query that found no games.
        ArrayList<GameApp> gameApps = null;
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = manager.packageManager;
        List<ResolveInfo> resolveInfos;
        try {
            resolveInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            ZalmeNiaManager.logger.error("exception happens when queryIntentActivities", e);
            // A failed query leaves the list null, and false is returned below.
            resolveInfos = null;
        }
        if (resolveInfos != null) {
            gameApps = new ArrayList<>();
            String packageName = manager.context.getPackageName();
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;
                // Skip this app itself and any launcher entry that is not a game
                if (packageName.equalsIgnoreCase(activityInfo.packageName) || !manager.isGame(activityInfo.packageName)) {
                    continue;
                }
                GameApp app = new GameApp(activityInfo.packageName, activityInfo.name);
                // The display label is loaded from the PackageManager here because the GameApp
                // constructor takes only the package and activity names.
                app.appName = activityInfo.loadLabel(packageManager).toString();
                gameApps.add(app);
            }
            ZalmeNiaManager.logger.debug("getInitGames size: " + gameApps.size());
        }
        // A failed query returns false here. An empty list falls through, adds nothing and also
        // ends in false.
        if (gameApps == null) {
            return false;
        }
        int size = gameApps.size();

        // addGame's return value is ignored, so the result counts the games found rather than
        // those stored. For example, with three found and one rejected by addGame, the task still
        // returns true.
        for (int i = 0; i < size; i++) {
            GameApp app = gameApps.get(i);
            manager.addGame(app);
        }
        return (gameApps.size() > 0);
    }

    @Override
    public final void onResult(Object o) {
        Boolean result = (Boolean) o;
        // With no callback, neither preference flag is written.
        if (callback != null) {
            boolean hasInitApps = result;
            MainPresenter presenter = (MainPresenter) callback.presenter;
            ScanResultView view = (ScanResultView) presenter.view;
            if (view == null) return;

            Context context = view.getContext();
            // should_init_games is cleared for any result, including a failed query, so long as a
            // callback and view exist.
            SharedPreferences sp = context.getSharedPreferences("game_booster", 0);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putBoolean("should_init_games", false);
                editor.apply();
            }

            // has_init_games is only ever set to true here and never cleared. A later run that
            // finds nothing leaves an earlier true in place.
            if (hasInitApps) {
                MainPresenter.logger.debug("==>  Has Init Games");
                SharedPreferences sp2 = context.getSharedPreferences("game_booster", 0);
                SharedPreferences.Editor editor2 = sp2 == null ? null : sp2.edit();
                if (editor2 != null) {
                    editor2.putBoolean("has_init_games", true);
                    editor2.apply();
                }
            }
        }
    }
}
