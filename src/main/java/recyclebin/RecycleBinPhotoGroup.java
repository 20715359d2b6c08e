/*
 * An expandable group of recycle-bin photos. It carries an integer group id and its own set of
 * selected entries, and it passes an empty title to ExpandableGroup.
 */
package recyclebin;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.HashSet;
import java.util.List;

import expandable.ExpandableGroup;

public final class RecycleBinPhotoGroup extends ExpandableGroup<RecycleBinPhoto> {

    public final int group;

    public final HashSet selectedSet;

    public RecycleBinPhotoGroup(int group, List<RecycleBinPhoto> filesList) {
        super("", filesList);
        this.group = group;
        // Each group starts with its own empty selection set, so selections are never shared
        // between groups.
        selectedSet = new HashSet();
    }
}
