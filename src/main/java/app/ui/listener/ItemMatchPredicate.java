/*
 * Matches list entries that are FileGroup.Item rows whose groupId equals the given group's id. Any
 * other kind of entry, including null, does not match.
 */
package app.ui.listener;

import videomodel.FileGroup;

import java.util.Objects;
import java.util.function.Predicate;

public final class ItemMatchPredicate implements Predicate {
    public final FileGroup item;

    public ItemMatchPredicate(FileGroup fileGroup) {
        this.item = fileGroup;
    }

    @Override
    public final boolean test(Object obj) {
        return obj instanceof FileGroup.Item && Objects.equals(((FileGroup.Item) obj).groupId, this.item.id);
    }
}
