package persistent

import t2.Placeholder

/**
 * Represents a node in a persistent set, used to link
 * hash set entries. A node points to the entries
 * added before and after this one.
 */
class SetNode<T> {
    val first: T?
    val second: T?

    constructor(first: T?, second: T?) {
        this.first = first
        this.second = second
    }

    /**
     * Creates a node without neighbours.
     */
    @Suppress("UNCHECKED_CAST")
    constructor() {
        // Erasure makes this cast unchecked, so the Placeholder sentinel is stored as T and marks
        // a missing neighbour on both sides.
        first = Placeholder as T
        second = Placeholder as T
    }

    /**
     * Creates an element added as last.
     *
     * @param first the previous element.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(first: T) {
        this.first = first
        second = Placeholder as T
    }
}
