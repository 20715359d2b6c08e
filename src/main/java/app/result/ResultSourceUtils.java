package app.result;

import android.content.Context;

import app.core2.Logger;
import app.notification2.ItemBase;

import java.util.ArrayList;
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
     * Sources 9 and 11 both map to antivirus. Any unlisted id gives undefined_source.
     */
    public static String getSourceName(int sourceType) {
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
        // When items has max entries or fewer, all of them are copied and the input list is left
        // unchanged.
        if (items.size() > max) {
            final Random r = new Random();
            for (int i = 0; i < max; i++) {
                // The bound shrinks after each removal, so no item can be picked twice. Picking 3
                // from 5 leaves 2 in the list.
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
