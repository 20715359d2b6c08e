/*
 * Supplier returning one page of ten entries as a view of the list.
 */
package mireria;

import java.util.LinkedList;

import callback.ResultCallback;

public final class PageSupplier implements ResultCallback {
    public final LinkedList items;
    public final int page;

    public PageSupplier(LinkedList linkedList, int i){
        items = linkedList;
        page = i;
    }

    @Override
    public Object get() {
        int i = this.page;
        // Page 2 gives indices 20 to 29; the list must hold at least (page+1)*10 entries.
        return items.subList(i * 10, (i+1) * 10);
    }
}
