/*
 * Acts either as an RxJava mapping function that turns a search string into matching
 * browser-history rows read from SQLite, or as a click listener that routes a tool item to its
 * feature. The single presenter field is cast to a different type in each role, so an instance
 * built for one role throws ClassCastException if used in the other.
 */
package app.lazy;

import analytics.Analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import app.core3.FeatureRouter;

import io.reactivex.rxjava3.functions.Function;

import browsermodel.HistoryEntry;


import java.util.ArrayList;

import database.BaseDatabaseManager;

import app.callbacks.StringUtils;

import app.home.ToolsFragment;

import app.torvetor.ThinkItemView;

public final class HistoryQueryLazy implements Function, ThinkItemView.OnItemClickListener {

    public final Object presenter;

    public HistoryQueryLazy(Object obj) {
        this.presenter = obj;
    }

    @Override
    public Object apply(Object obj) {
        WebBrowserEditUrlPresenter editUrlPresenter = (WebBrowserEditUrlPresenter) presenter;
        String query = (String) obj;
        BaseDatabaseManager manager = editUrlPresenter.urlHistory.databaseManager;
        // A null query is treated as empty, so every URL matches.
        String keyword = query == null ? "" : query;
        SQLiteDatabase readableDatabase = manager.helper.getReadableDatabase();
        ArrayList<HistoryEntry> list = new ArrayList<>();
        // Finds URLs containing the keyword anywhere, newest visit first, capped at 2000 rows; a %
        // or _ inside the keyword still acts as a LIKE wildcard.
        Cursor cursor = readableDatabase.query("browser_history", new String[]{"_id", "url", "title"}, "url LIKE ?",
                new String[]{StringUtils.concat("%", keyword, "%")}, null, null, "last_visit_time_utc DESC", String.valueOf(2000L));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column indices are looked up once, only when at least one row exists; a
                    // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    int urlColumn = cursor.getColumnIndexOrThrow("url");
                    int titleColumn = cursor.getColumnIndexOrThrow("title");
                    do {
                        list.add(new HistoryEntry(cursor.getLong(idColumn), cursor.getString(urlColumn),
                                cursor.getString(titleColumn)));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                // On any failure while reading, the cursor is closed before rethrowing, and a
                // close error is attached as suppressed so the first error is kept.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        }
        // The normal path closes the cursor here; an empty or null result still returns an empty
        // list, never null.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    @Override
    public void onItemClick(ThinkItemView thinkItemView, int i, int i2) {
        ToolsFragment toolsFragment = (ToolsFragment) presenter;
        String str = (String) thinkItemView.getExtraData();
        // The analytics event is logged only when the item carries a string and routing reports
        // success.
        if (str != null && FeatureRouter.routeFeature(str, toolsFragment.getActivity(), null)) {
            Analytics.getInstance().logEvent("CLK_ToolsPage_FeatureItem", kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", "Toolkit"), new kotlin.Pair<>("to", str)));
        }
    }

}
