/*
 * Reads the manager's stored game list and reports it to a listener. The constructor obtains the
 * manager through getInstance. onTaskStart passes the task id to onLoadStart. doWork fetches
 * getGames into a result wrapper, and onResult hands that list to onLoadComplete. Both callbacks
 * are skipped when no listener is set.
 */
package app.evvator;

import android.content.Context;

import app.zalmenia.ZalmeNiaManager;
import app.task.TrackedAsyncTask;
import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

public final class LoadBoostGamesTask extends TrackedAsyncTask {
    public final ZalmeNiaManager manager;
    public LoadBoostGamesListener listener;

    public LoadBoostGamesTask(Context context) {
        manager = ZalmeNiaManager.getInstance(context);
    }

    @Override
    public final void onTaskStart() {
        if (listener != null) {
            listener.onLoadStart(taskId);
        }
    }

    @Override
    public final Object doWork(Object[] params) {
        LoadBoostGamesResult result = new LoadBoostGamesResult();
        result.games = manager.getGames();
        return result;
    }

    @Override
    public final void onResult(Object o) {
        LoadBoostGamesResult result = (LoadBoostGamesResult) o;
        if (listener != null) {
            listener.onLoadComplete(result.games);
        }
    }

    /**
     * Carries the loaded list from doWork to onResult, which casts its argument to this type.
     */
    public final class LoadBoostGamesResult {
        public ArrayList<GameApp> games;
    }

    public interface LoadBoostGamesListener {
        void onLoadComplete(ArrayList<GameApp> games);

        void onLoadStart(String taskId);
    }
}
