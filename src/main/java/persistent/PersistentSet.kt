package persistent

import p2.PersistentSetContract
import r2.PersistentHashMap
import t2.Placeholder

/**
 * A persistent collection of unique items, implemented
 * in terms of [PersistentHashMap] class. Insertion order is
 * kept after insertion and removal operations.
 *
 * @param first the pointer to the first entry, which is iterated first.
 * [Placeholder] if there are no set entries.
 * @param last the pointer to the last entry, which is iterated last.
 * [Placeholder] if there are no set entries.
 * @param map internal representation of a persistent set. Maps between entries
 * and nodes, which store pointers to the neighbouring elements.
 */
class PersistentSet<T>(
    val first: T?,
    val last: T?,
    val map: PersistentHashMap<T, SetNode<T>>,
) : AbstractSet<T>(), PersistentSetContract<T> {
    /**
     * Adds a new element to the set, returning a new instance.
     * Since the set is immutable, old one still holds value
     * set before the addition.
     *
     * @param item the element to be added.
     * @return new set instance holding value
     *        set before with the addition item included.
     */
    @Suppress("UNCHECKED_CAST")
    override fun add(item: T): PersistentSet<T> {
        // A duplicate returns this same instance, so the element keeps its original position.
        if (map.containsKey(item)) {
            return this
        } else if (this.isEmpty()) {
            // The sole element is both first and last, and its node has Placeholder on both sides.
            return PersistentSet(
                item,
                item,
                map.put(item, SetNode()),
            )
        }

        // A non-empty set always has a real last element, and that element is a key of map.
        val left = last as T
        val leftNode = map.get(left)!!
        var r: PersistentHashMap<T, SetNode<T>> = map
        // Each put returns a new map and leaves this set's map untouched. Example: adding c to a,b
        // rewrites b as (a, c) and stores c as (b, Placeholder).
        r = r.put(left, SetNode(leftNode.first, item))
        r = r.put(item, SetNode(left))

        return PersistentSet(
            first,
            item,
            r,
        )
    }

    /**
     * Checks if the set contains a value added before.
     *
     * @param item the element to look for.
     * @return true if the requested item is in the set.
     */
    override fun contains(item: T): Boolean {
        return map.containsKey(item)
    }

    /**
     * Returns the amount of elements in the set.
     *
     * @return number of elements under this set.
     */
    override val size
        get() = map.size

    /**
     * Provides the iterator over the structural
     * content under this set.
     *
     * @return the iterator over the content of the set.
     */
    override fun iterator(): Iterator<T> {
        return SetIterator(
            first,
            map,
        )
    }

    /**
     * Removes the entry from the set.
     * Since the set is immutable, it won't be changed,
     * instead this method will return the new instance
     * of the set, in which the element is removed.
     *
     * @param item the element to be removed.
     * @return the copy of this set with the
     *        removal performed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun remove(item: T): PersistentSet<T> {
        val n = map.get(item)
        if (n != null) {
            // We remove from structure.
            var r = map
            val root = r.root
            // The arguments are the hash, the key and a starting depth of 0. A null result means
            // the map became empty.
            val q = root.remove(item.hashCode(), item, 0)
            if (root !== q) {
                r = if (q == null) {
                    PersistentHashMap.empty()
                } else {
                    PersistentHashMap(q, r.size - 1)
                }
            }

            // Link the previous and the next node to each other.
            if (n.first !== Placeholder) {
                val p = r.get(n.first as T)!!
                r = r.put(
                    n.first as T,
                    SetNode(
                        p.first,
                        n.second,
                    )
                )
            }

            if (n.second !== Placeholder) {
                val q = r.get(n.second as T)!!
                r = r.put(
                    n.second as T,
                    SetNode(
                        n.first,
                        q.second,
                    )
                )
            }

            // Removing the head promotes its successor, and removing the tail promotes its
            // predecessor. Example: removing b from a,b,c leaves a as (Placeholder, c) and c as
            // (a, Placeholder). Removing the only element gives Placeholder for both ends.
            return PersistentSet(
                if (n.first === Placeholder) {
                    n.second
                } else {
                    first
                },
                if (n.second === Placeholder) {
                    n.first
                } else {
                    last
                },
                r,
            )
        }

        // An absent item returns this same instance.
        return this;
    }

    companion object {
        @JvmField
        val EMPTY: PersistentSet<Any?> = PersistentSet(
            Placeholder,
            Placeholder,
            PersistentHashMap.empty(),
        )
    }
}
