/*
 * Adapter section made of a list of files that share one size, plus a set for the selected
 * entries. Groups order by size, smallest first.
 */
package elvifen;

import fancy.lib.elvifen.model.FileInfo;

import java.util.HashSet;
import java.util.List;

import ui.sectionadapter.SectionedAdapter;

public final class FileGroup implements Comparable, SectionedAdapter.Section
{

    public final List<FileInfo> files;

    public final long size;

    public final HashSet selected;

    public FileGroup(long size, List<FileInfo> files)
    {
        this.size = size;
        this.files = files;
        // Each group starts with an empty selection.
        this.selected = new HashSet<>();
    }


    @Override
    public final int getItemCount()
    {
        List<?> files = this.files;
        // A null list counts as zero items.
        return files != null ? files.size() : 0;
    }

    @Override
    public final int compareTo(Object o)
    {
        FileGroup groupInfo = (FileGroup) o;
        // Maps the long difference to -1, 0 or 1; sizes 10 and 4 give a diff of 6 and return 1.
        long diff = size - groupInfo.size;
        return diff == 0 ? 0 : diff > 0 ? 1 : -1;
    }
}
