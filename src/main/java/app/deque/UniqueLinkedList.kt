package app.deque

import app.queue.operation.QueuedOperation
import java.util.Deque
import java.util.LinkedList

/**
 * Equivalent to [LinkedList] with the difference of ensuring same value occurrence will remove
 * the same old value, if applicable.
 *
 * This implementation will only remove values that satisfy the call to [contains] function.
 *
 * @see [Deque]
 * @see [LinkedList]
 */
class UniqueLinkedList : LinkedList<QueuedOperation>(), Deque<QueuedOperation> {
    /**
     * An equal operation, found with equals, is unlinked before appending, so it moves to the
     * tail. For example, [a, b, c] plus a gives [b, c, a]. This method always returns true.
     */
    override fun add(element: QueuedOperation): Boolean {
        return if (contains(element)) {
            remove(element)
            super.add(element)
        } else {
            super.add(element)
        }
    }

    /**
     * The index counts positions after the old copy is removed. For [a, b, c], add(3, a) removes a
     * first, then 3 exceeds size 2 and throws IndexOutOfBoundsException.
     */
    override fun add(index: Int, element: QueuedOperation) {
        if (contains(element)) {
            remove(element)
            super.add(index, element)
        } else {
            super.add(index, element)
        }
    }
}
