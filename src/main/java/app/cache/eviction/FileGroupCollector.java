/*
 * Moves the run of files at the head of the source list that satisfy a given predicate into the
 * target list. The moved files follow a new FileGroup carrying the group type and a random UUID
 * id. When the source is ordered so each band is contiguous, one call per predicate splits it into
 * consecutive groups. A predicate that rejects the first file adds nothing.
 */
package app.cache.eviction;

import videomodel.CacheFile2;
import videomodel.FileGroup;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public final class FileGroupCollector implements BiConsumer {

    private final ArrayList source;
    private final ArrayList target;

    public FileGroupCollector(ArrayList keep, ArrayList result) {
        this.source = keep;
        this.target = result;
    }

    @Override
    public final void accept(Object groupType, Object predicate) {
        String groupTypeStr = (String) groupType;
        Predicate pred = (Predicate) predicate;
        FileGroup fileGroup = null;
        // Moves leading files that match the predicate into one group
        while (true) {
            // The loop stops at the first non-matching file, even if later files would match.
            // Example: sizes [2 GiB, 1.5 GiB, 300 MiB] with Over1GbPredicate add one group plus
            // two items and leave [300 MiB].
            if (!this.source.isEmpty() && pred.test((CacheFile2) this.source.get(0))) {
                if (fileGroup == null) {
                    // The group is created only on the first match, so no empty group is ever
                    // added.
                    fileGroup = new FileGroup(UUID.randomUUID().toString(), groupTypeStr);
                    this.target.add(fileGroup);
                }
                ArrayList targetList = this.target;
                String groupId = fileGroup.id;
                ArrayList sourceList = this.source;
                // Each item records its group's id, and target interleaves groups with their items
                // in order.
                targetList.add(new FileGroup.Item(groupId, (CacheFile2) sourceList.remove(0)));
            } else {
                return;
            }
        }
    }
}
