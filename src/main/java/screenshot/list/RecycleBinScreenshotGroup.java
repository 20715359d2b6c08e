/*
 * Expandable list group of recycle-bin screenshots that carries its position index and its own set
 * of selected items. The set starts empty and is kept separate from the group's item list.
 */
package screenshot.list;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;

import expandable.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashSet;

public final class RecycleBinScreenshotGroup extends ExpandableGroup<RecycleBinScreenshot> {

    public final int groupIndex;
    public final HashSet<RecycleBinScreenshot> selectedItems;

    public RecycleBinScreenshotGroup(int groupIndex, String title, ArrayList<RecycleBinScreenshot> items) {
        super(title, items);
        this.groupIndex = groupIndex;
        selectedItems = new HashSet<>();
    }
}
