/*
 * Groups RecycledFile entries under an int category, passing an empty title to the parent group
 * list.
 */
package app.melmerel.recycle;

import fancy.lib.melmerel.model.RecycledFile;

import java.util.List;

import expandable.RecycledFileGroupList;

public final class RecycledFileList extends RecycledFileGroupList<RecycledFile> {
    public final int category;

    public RecycledFileList(int i, List<RecycledFile> list) {
        super("", list);
        this.category = i;
    }
}
