/*
 * Type 3 item with a child list; it equals another ProcessItem exactly when their processName
 * values match, null included, and hashCode uses the same name so both stay consistent in hash
 * sets.
 */
package app.itemmodel;

import java.util.ArrayList;
import java.util.Objects;

public final class ProcessItem extends BaseItem {

    public final String processName;

    public ArrayList children = new ArrayList();

    public ProcessItem(String processName) {
        super(3);
        this.processName = processName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProcessItem)) return false;
        ProcessItem that = (ProcessItem) other;
        return Objects.equals(this.processName, that.processName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.processName);
    }
}
