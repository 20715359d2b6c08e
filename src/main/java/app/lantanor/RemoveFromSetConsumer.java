/*
 * Removes each item it is given from the set passed to its constructor. setGroupChecked uses it to
 * clear one group's items from the selection.
 */
package app.lantanor;

import app.itemmodel.BaseItem;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class RemoveFromSetConsumer implements Consumer<BaseItem> {
    public final Set<BaseItem> junkItemSet;

    public RemoveFromSetConsumer(HashSet junkItemSet) {
        this.junkItemSet = junkItemSet;
    }

    @Override
    public final void accept(BaseItem item) {
        junkItemSet.remove(item);
    }
}
