/*
 * Type 1 item holding a list of child items, initially empty.
 */
package app.itemmodel;

import java.util.ArrayList;

public final class FolderItem extends BaseItem {
    public ArrayList items = new ArrayList();

    public FolderItem() {
        super(1);
    }
}
