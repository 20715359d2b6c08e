/*
 * Keeps key/value nodes in a doubly linked list from head to tail, with lookup, removal and
 * iteration that stays valid across removals. Each iterator() call registers the new iterator as a
 * weak key, so iterators nobody holds drop out on their own. remove notifies every registered
 * iterator before unlinking, letting each one step past the node that is leaving. equals, hashCode
 * and toString all walk the list through iterator(), so each of them registers another iterator.
 * Subclasses can replace findNode to change how keys are located.
 */
package app.util.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Only the keys matter; the Boolean value carries nothing.
     */
    public final WeakHashMap<IteratorCallback<K, V>, Boolean> iterators = new WeakHashMap<>();
    public Node<K, V> head = null;
    public Node<K, V> tail = null;
    /**
     * Compared first in equals, before any entries are walked.
     */
    public int size = 0;

    /**
     * Called by remove while the node still has its prev and next links, so an implementation can
     * re-aim at a neighbour.
     */
    public static abstract class IteratorCallback<K, V> {
        public abstract void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Walks from head comparing with key.equals(k) and returns the first match, or null at the end
     * of the list; a node with a null key would throw here.
     */
    public Node<K, V> findNode(K k) {
        Node<K, V> node = this.head;
        while (true) {
            Node<K, V> node2 = node;
            if (node2 == null) {
                return null;
            }
            if (node2.key.equals(k)) {
                return node2;
            }
            node = node2.next;
        }
    }

    /**
     * Returns the removed value, or null when the key is absent, which looks the same as a stored
     * null value.
     */
    public V remove(K k) {
        Node<K, V> node = findNode(k);
        if (node == null) {
            return null;
        }
        this.size--;
        // Callbacks run before unlinking because they read node.prev and node.next to decide where
        // to resume.
        if (!this.iterators.isEmpty()) {
            for (IteratorCallback<K, V> iteratorCallback : this.iterators.keySet()) {
                iteratorCallback.onNodeRemoved(node);
            }
        }
        // Patches the neighbours, moving head or tail when the node sat at an end; removing B from
        // A-B-C links A.next to C and C.prev to A.
        Node<K, V> prev = node.prev;
        Node<K, V> next = node.next;
        if (prev != null) {
            prev.next = next;
        } else {
            this.head = next;
        }
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        // Detaches the node so it no longer points into the list.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    /**
     * Equal when sizes match and entries compare pairwise in list order; any WeakLinkedMap counts,
     * including a subclass.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeakLinkedMap)) {
            return false;
        }
        WeakLinkedMap weakLinkedMap = (WeakLinkedMap) obj;
        if (this.size != weakLinkedMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator<Map.Entry<K, V>> it2 = weakLinkedMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry<K, V> next = it.next();
            Map.Entry<K, V> next2 = it2.next();
            // A null entry matches only a null entry; a non-null one decides through Node.equals.
            if (next == null && next2 != null) {
                return false;
            }
            if (next != null && !next.equals(next2)) {
                return false;
            }
        }
        // Leftover entries on either side mean the walks differ in length despite equal sizes.
        return (it.hasNext() || it2.hasNext()) ? false : true;
    }

    /**
     * Sum of entry hashes, each being key hash XOR value hash, so equal maps always share a hash.
     */
    @Override
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().hashCode();
        }
        return i;
    }

    /**
     * Walks head to tail and is registered so later removals can adjust it; on an empty map
     * hasNext is false at once.
     */
    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        ForwardIterator<K, V> forwardIterator = new ForwardIterator<>(this.head, this.tail);
        this.iterators.put(forwardIterator, false);
        return forwardIterator;
    }

    /**
     * Builds text such as [a=1, b=2] from each entry's key=value form.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    /**
     * A list link that is also the entry handed out by iterators; key and value are fixed, and
     * setValue always throws.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Node<K, V> next;
        public Node<K, V> prev;
        public final V value;

        public Node(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            // A null key or value on this node would throw here.
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Starts before head and moves one node per next() with no end bound. Removing its current
     * node steps it back to the previous node, or to the before-head state when none exists, so
     * the following next() lands on the node after the removed one.
     */
    public final class HeadFirstIterator extends IteratorCallback<K, V> implements Iterator<Map.Entry<K, V>> {
        public boolean first = true;
        public Node<K, V> current;

        @Override
        public final boolean hasNext() {
            if (this.first) {
                return WeakLinkedMap.this.head != null;
            }
            Node<K, V> node = this.current;
            // Past the first step, more remain only if the current node has a successor; a null
            // current ends the walk.
            return (node == null || node.next == null) ? false : true;
        }

        @Override
        public final Map.Entry<K, V> next() {
            if (this.first) {
                this.first = false;
                this.current = WeakLinkedMap.this.head;
            } else {
                Node<K, V> node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }

        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            if (node == this.current) {
                Node<K, V> node2 = node.prev;
                this.current = node2;
                this.first = node2 == null;
            }
        }
    }

    /**
     * Walks from nextNode to lastNode inclusive using selectB, while selectA steps the opposite
     * way; nodes beyond lastNode are never visited.
     */
    public static abstract class NodeIterator<K, V> extends IteratorCallback<K, V> implements Iterator<Map.Entry<K, V>> {
        public Node<K, V> lastNode;
        public Node<K, V> nextNode;

        public NodeIterator(Node<K, V> node, Node<K, V> node2) {
            this.nextNode = node;
            this.lastNode = node2;
        }

        @Override
        public final boolean hasNext() {
            return this.nextNode != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> node = this.nextNode;
            Node<K, V> node2 = this.lastNode;
            // The walk stops after returning the bound node, or at once when no bound is set; over
            // A-B-C with bound C, next() returns A, B, C and hasNext turns false.
            this.nextNode = (node == node2 || node2 == null) ? null : selectB(node);
            return node;
        }

        public abstract Node<K, V> selectA(Node<K, V> node);

        public abstract Node<K, V> selectB(Node<K, V> node);

        /**
         * Fixes the bound first, so the nextNode check below compares against the updated bound.
         */
        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            // Both point at the removed node, so it was the last one left and iteration ends.
            if (this.lastNode == node && node == this.nextNode) {
                this.nextNode = null;
                this.lastNode = null;
            }
            // A removed bound pulls back one step; forward over A-B-C, removing C makes B the
            // bound.
            if (this.lastNode == node) {
                this.lastNode = selectA(node);
            }
            // A removed upcoming node is skipped via selectB, unless it was the bound; with next B
            // and bound C, removing B makes C next.
            if (this.nextNode == node) {
                Node<K, V> node2 = this.nextNode;
                this.nextNode = (node2 == this.lastNode || this.lastNode == null) ? null : selectB(node2);
            }
        }
    }

    /**
     * Walks head to tail: selectB moves to next and selectA back to prev.
     */
    public static final class ForwardIterator<K, V> extends NodeIterator<K, V> {
        @Override
        public final Node<K, V> selectA(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K, V> selectB(Node<K, V> node) {
            return node.next;
        }

        public ForwardIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }
    }

    /**
     * Mirror of ForwardIterator, stepping through prev and pulling its bound back through next, so
     * its start sits nearer the tail and its bound nearer the head.
     */
    public static final class BackwardIterator<K, V> extends NodeIterator<K, V> {
        @Override
        public final Node<K, V> selectA(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> selectB(Node<K, V> node) {
            return node.prev;
        }

        public BackwardIterator(Node<K, V> node, Node<K, V> node2) {
            super(node, node2);
        }
    }
}
