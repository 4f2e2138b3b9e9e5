package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Represents the iterator over the content
 * of the set.
 *
 * [next] holds the element to be returned next,
 * [index] counts the elements already returned.
 * Map here is a representation of the set itself.
 */
open class SetIterator<T>(
    var next: T?,
    val map: Map<T, SetNode<T>>,
) : Iterator<T> {
    var index = 0

    /**
     * Iteration stops by count rather than on reaching Placeholder, so an empty set never casts
     * the sentinel.
     */
    override fun hasNext(): Boolean {
        return index < map.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }

        val r = next as T

        index += 1

        // This follows the successor link. After the last element, next becomes Placeholder, but
        // index then equals size.
        this.next = (map.get(r)
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($r) " +
                "has changed after it was added " +
                "to the persistent set.",
            )).second

        return r
    }
}
