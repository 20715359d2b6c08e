/*
 * Helpers for task-result screens. They open a recommended feature and log the click under the
 * source's name, map numeric source ids to those names, and draw random items from a list.
 */
package app.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;
import app.core2.Logger;
import app.notification2.ItemBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class ResultSourceUtils {
    public static final Logger LOG = Logger.forClass(ResultSourceUtils.class);

    public final Context context;
    public final int sourceType;

    public ResultSourceUtils(Context context, int sourceType, String tag) {
        this.context = context;
        this.sourceType = sourceType;
    }

    /**
     * Opens a recommended feature from a task-result card and reports which one ("to") was chosen.
     */
    public void openRecommendedFeature(Class<?> activityClass, String to) {
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for the start to succeed.
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", getSourceName(sourceType));
        params.put("to", to);
        // If startActivity throws, this event is never sent.
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }

    public static String getSourceName(int sourceType) {
        // Ids 9 and 11 share one name; any unlisted id, such as 3, returns undefined_source.
        switch (sourceType) {
            case 9:
            case 11:
                return "antivirus";
            case 1:
                return "junk_clean";
            case 10:
                return "empty_folder_cleaner";
            case 7:
                return "similar_photos";
            case 4:
                return "notification_cleaner";
            case 100:
                return "main_ui";
            default:
                return "undefined_source";
        }
    }

    // Picks up to max random items; picked items are removed from the given list.
    public static ArrayList<ItemBase> pickRandom(final int max, final ArrayList<ItemBase> items) {
        final ArrayList<ItemBase> randomItems = new ArrayList<>();
        // Only this branch removes from items. With max at or above the size (3 items, max 5), all
        // items are copied in order and the input is left unchanged.
        if (items.size() > max) {
            final Random r = new Random();
            for (int i = 0; i < max; i++) {
                // The bound shrinks each pass: 5 items with max 3 draw from 5, then 4, then 3,
                // leaving 2 in items.
                final int pick = r.nextInt(items.size());
                randomItems.add(items.get(pick));
                items.remove(pick);
            }
            return randomItems;
        }
        randomItems.addAll(items);
        return randomItems;
    }
}
