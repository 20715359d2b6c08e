/*
 * Type 4 item with a final child list that starts empty.
 */
package app.itemmodel;

import java.util.ArrayList;

public final class ServiceItem extends BaseItem {
    public final ArrayList children = new ArrayList();

    public ServiceItem() {
        super(4);
    }
}
