package applock.adapter;

import java.util.ArrayList;

/**
 * A section that holds a list of apps.
 */
public class AppListGroup extends AdapterItem {

    /**
     * Raw list of apps; null is treated as empty by getItemCount.
     */
    public ArrayList items;

    @Override public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }
}
