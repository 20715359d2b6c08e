/*
 * Finds nodes by HashMap lookup instead of walking the list.
 */
package app.util.cache;

import java.util.HashMap;

public final class IndexedLinkedMap<K, V> extends WeakLinkedMap<K, V> {
    public final HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    public final Node<K, V> findNode(K k) {
        return this.index.get(k);
    }

    @Override
    public final V remove(K k) {
        V value = super.remove(k);
        // Cleared after super.remove, because its findNode call still needs this entry to locate
        // the node.
        this.index.remove(k);
        return value;
    }
}
