/*
 * Builds the list of apps the user may still add to the game list and hands it to the add-game
 * screen. onTaskStart shows the view's loading state. doWork collects every launcher activity
 * except this app's own, removes those the manager already holds, and sorts what is left. onResult
 * passes the sorted list to the view, wrapped in an AddableGamesResult.
 */
package app.evvator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import contract.AddGameView;
import app.zalmenia.ZalmeNiaManager;
import app.task.TrackedAsyncTask;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.AddGamePresenter;
import fancy.lib.gameassistant.ui.presenter.LoadAppsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadAddableGamesTask extends TrackedAsyncTask {
    public LoadAppsListener callback;
    public ZalmeNiaManager manager;

    @Override
    public final void onTaskStart() {
        // taskId is only logged here. Without a callback, no loading state is shown.
        if (callback != null) {
            AddGamePresenter.logger.debug("==> onLoadStart: " + taskId);

            AddGameView view = (AddGameView) callback.presenter.view;
            if (view == null) return;
            view.showLoading();
        }
    }

    @Override
    public final Object doWork(Object[] params) {
        // The list is created up front, so a failed query still yields an empty, non-null list for
        // the view.
        ArrayList<GameApp> games = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = manager.packageManager;
        List<ResolveInfo> resolveInfos;
        try {
            resolveInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            ZalmeNiaManager.logger.error("exception happens when queryIntentActivities", e);
            resolveInfos = null;
        }
        if (resolveInfos != null) {
            String packageName = manager.context.getPackageName();
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;
                // Unlike the init task, there is no isGame filter here, so any launcher app other
                // than this one can be offered.
                if (packageName.equalsIgnoreCase(activityInfo.packageName)) {
                    continue;
                }
                games.add(new GameApp(activityInfo.packageName, activityInfo.name));
            }
            // Only offer apps that are not already in the boost list
            games.removeAll(manager.getGames());
        }
        // If the package query failed, games is still empty.
        Collections.sort(games);
        AddableGamesResult result = new AddableGamesResult();
        result.games = games;
        return result;
    }

    @Override
    public final void onResult(Object o) {
        AddableGamesResult result = (AddableGamesResult) o;
        if (callback != null) {
            ArrayList<GameApp> games = result.games;
            AddGamePresenter.logger.debug("==> onLoadComplete");

            AddGameView view = (AddGameView) callback.presenter.view;
            if (view == null) return;
            view.showGames(games);
        }
    }

    /**
     * Wraps the list so that onResult can cast its argument back to a known type.
     */
    public final class AddableGamesResult {
        public ArrayList<GameApp> games;
    }
}
