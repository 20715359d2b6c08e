/*
 * Maps keys to lists of values, with the groups kept in a circular doubly linked list around a
 * sentinel head. get moves a group to the front, and removeLast takes values from the tail, so the
 * group read least recently gives up its values first. A group that is only put into joins at the
 * tail. Keys are Poolable: when a lookup key matches a stored group, the lookup key is released. A
 * group's key is released when removeLast finds the group empty and removes it.
 */
package app.util.pool;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key: head.next is the group read most recently and head.prev is the
     * eviction end.
     */
    public final Node<K, V> head = new Node<>();
    /**
     * Finds a key's node directly, without walking the list.
     */
    public final HashMap groups = new HashMap();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        Node<K, V> node = this.head;
        Node<K, V> current = node.next;
        boolean hadAtLeastOneItem = false;
        // Walks from head.next until it is back at the sentinel.
        while (!current.equals(node)) {
            sb.append('{');
            sb.append(current.key);
            sb.append(':');
            sb.append(current.size());
            sb.append("}, ");
            current = current.next;
            hadAtLeastOneItem = true;
        }
        if (hadAtLeastOneItem) {
            // Cuts the trailing ", " so two groups print as "GroupedLinkedMap( {a:2}, {b:1} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    public final void put(K key, V value) {
        HashMap hashMap = this.groups;
        Node<K, V> cur = (Node) hashMap.get(key);
        if (cur == null) {
            // A new group is spliced in just before head, that is, at the tail.
            cur = new Node<>(key);
            cur.prev = cur;
            cur.next = cur;
            Node<K, V> node = this.head;
            Node<K, V> node2 = node.prev;
            cur.prev = node2;
            cur.next = node;
            node.prev = cur;
            node2.next = cur;
            hashMap.put(key, cur);
        } else {
            ((Poolable) key).release();
        }
        if (cur.values == null) {
            cur.values = new ArrayList<>();
        }
        cur.values.add(value);
    }

    public final V get(K key) {
        HashMap hashMap = this.groups;
        Node<K, V> cur = (Node) hashMap.get(key);
        if (cur == null) {
            // A missing key still gets an empty group, which is moved to the front; the call then
            // returns null.
            cur = new Node<>(key);
            hashMap.put(key, cur);
        } else {
            ((Poolable) key).release();
        }
        // Move the entry to the front of the list
        Node<K, V> prev = cur.prev;
        // Unlinking a new, self-linked node changes nothing, so the same relinking works for new
        // and existing groups.
        Node<K, V> next = cur.next;
        prev.next = next;
        next.prev = prev;
        Node<K, V> node = this.head;
        cur.prev = node;
        Node<K, V> headNext = node.next;
        cur.next = headNext;
        node.next = cur;
        headNext.prev = cur;
        // Returns the value added last to the group, or null if the group is empty.
        return cur.removeLast();
    }

    public final V removeLast() {
        Node<K, V> last = this.head.prev;
        // Scans from the tail. Each empty group found is unlinked, dropped from the map and its
        // key released before the scan moves on.
        while (!last.equals(this.head)) {
            V value = last.removeLast();
            if (value != null) {
                return value;
            }
            Node<K, V> previous = last.prev;
            previous.next = last.next;
            last.next.prev = previous;
            this.groups.remove(last.key);
            ((Poolable) last.key).release();
            // The unlinked node still points at its predecessor, so the walk continues from there.
            last = last.prev;
        }
        return null;
    }

    public static final class Node<K, V> {
        public final K key;
        public Node<K, V> next;
        public Node<K, V> prev;
        /**
         * Created on the first put; a null list counts as empty.
         */
        public ArrayList values;

        public Node() {
            this(null);
        }

        /**
         * A new node links to itself, forming a one-node ring until it is spliced in.
         */
        public Node(Poolable key) {
            this.prev = this;
            this.next = this;
            this.key = (K) key;
        }

        public final V removeLast() {
            ArrayList arrayList = this.values;
            Object objectSafedNull = null;
            if ((arrayList != null ? arrayList.size() : 0) > 0) {
                objectSafedNull = this.values.remove(this.values.size() - 1);
            }
            return (V) objectSafedNull;
        }

        public final int size() {
            ArrayList arrayList = this.values;
            return arrayList != null ? arrayList.size() : 0;
        }
    }
}
