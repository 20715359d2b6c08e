/*
 * Titled group of FileInfo entries: the caller's list is kept as files without copying, and each
 * group gets its own new HashSet.
 */
package app.melmerel.recycle;

import fancy.lib.melmerel.model.FileInfo;

import java.util.HashSet;
import java.util.List;

import expandable.RecycledFileGroupList;

public final class FileGroup extends RecycledFileGroupList<FileInfo> {
    public final HashSet<FileInfo> seen;
    public final List<FileInfo> files;

    public FileGroup(String str, List<FileInfo> list) {
        super(str, list);
        this.files = list;
        this.seen = new HashSet();
    }
}
