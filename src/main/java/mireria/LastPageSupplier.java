package mireria;

import java.util.LinkedList;

import callback.ResultCallback;

/**
 * Returns the last, possibly short, page: items from page*10 up to size.
 */
public final class LastPageSupplier implements ResultCallback {
    public final LinkedList items;
    public final int page;
    public final int size;

    public LastPageSupplier(LinkedList linkedList, int page, int size) {
        this.items = linkedList;
        this.page = page;
        this.size = size;
    }

    @Override
    public Object get() {
        // A view of the list, not a copy; it needs page*10 <= size <= the list length. Page 2 of
        // 25 items gives items 20 to 24.
        return items.subList(page * 10, size);
    }
}
