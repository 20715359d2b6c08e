/*
 * Reacts to package events so that the stored game list follows the installed apps. Removal drops
 * the package's rows through ZalmeNiaManager's database. Installing an app that the system flags
 * as a game adds one row per launcher activity, sets a reminder flag in preferences and posts
 * NewGameInstalledEvent. Package changes are ignored, and every callback returns false.
 */
package app.zalmenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.appmonitor.AppChangeMonitor;
import app.common.CollectionUtils2;
import app.core2.Logger;
import app.seldalor.ZalmeNiaDatabase;
import app.gameevents.NewGameInstalledEvent;

public final class ZalmeNiaAppListener implements AppChangeMonitor.Listener {
    public static final Logger logger = Logger.getLogger(ZalmeNiaAppListener.class);

    @Override
    public final boolean onAppChanged(Context context, String packageName) {
        return false;
    }

    @Override
    public final boolean onAppRemoved(Context context, String packageName, boolean isReplacing) {
        ZalmeNiaDatabase zalmeNiaDatabase = ZalmeNiaManager.getInstance(context).database;
        // Removes all rows for the package, unless the app is being replaced.
        if (!isReplacing) {
            zalmeNiaDatabase.dbHelper.getReadableDatabase().delete("game_boost_app", "package_name=? ", new String[]{packageName});
        }
        return false;
    }

    @Override
    public final boolean onAppInstalled(Context context, String installedPackageName) {
        List<ResolveInfo> list;
        logger.debug("==> onAppInstalled");
        ZalmeNiaManager manager = ZalmeNiaManager.getInstance(context);
        if (manager.isGame(installedPackageName)) {
            logger.debug("Game is installed: " + installedPackageName);
            SharedPreferences.Editor editor = null;
            // Asks for every launcher activity on the device. The loop below keeps only those
            // belonging to the installed package, matched without regard to case, and skips this
            // app's own package.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            PackageManager packageManager = manager.packageManager;
            try {
                list = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                ZalmeNiaManager.logger.error("exception happens when queryIntentActivities", e);
                list = null;
            }
            ArrayList games = list == null ? null : new ArrayList();
            if (list != null) {
                String packageName = manager.context.getPackageName();
                for (ResolveInfo resolveInfo : list) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (!packageName.equalsIgnoreCase(activityInfo.packageName) && installedPackageName.equalsIgnoreCase(activityInfo.packageName)) {
                        // Each matching activity becomes its own row. For example, a game with two
                        // launcher activities gets two GameApp entries, both marked selected,
                        // which addGame stores with is_new = 1.
                        GameApp game = new GameApp(activityInfo.packageName, activityInfo.name);
                        game.selected = true;
                        games.add(game);
                    }
                }
            }
            if (!CollectionUtils2.isEmpty(games)) {
                Iterator it = games.iterator();

                while (it.hasNext()) {
                    GameApp game = (GameApp) it.next();
                    manager.addGame(game);
                }
            }
            // This runs for every detected game, even when no launcher activity matched. Mode 0
            // opens the private preferences file, and apply writes the change asynchronously.
            SharedPreferences prefs = context.getSharedPreferences("game_booster", 0);
            if (prefs != null) {
                editor = prefs.edit();
            }
            if (editor != null) {
                editor.putBoolean("should_remind_new_games", true);
                editor.apply();
            }
            // Posted after the rows are inserted, so subscribers that reload the list can see the
            // new game.
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewGameInstalledEvent());
        }
        return false;
    }
}
