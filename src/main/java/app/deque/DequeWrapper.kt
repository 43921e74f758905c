package app.deque

import app.queue.operation.QueuedOperation
import java.util.Deque
import java.util.LinkedList

/**
 * Wrapper class for [Deque] interface, so it can delegate any functionality to [app.deque.UniqueLinkedList]
 * and [LinkedList] respectively.
 *
 * @param mode The deque mode.
 *
 * @see [Deque]
 * @see [BackStack]
 * @see [UniqueLinkedList]
 */
class DequeWrapper(@JvmField val mode: Int) : BackStack, Deque<QueuedOperation?> {

    /** [LinkedList] or [UniqueLinkedList] back stack according to [mode]: mode `1` uses [UniqueLinkedList]. */
    @JvmField
    val items: LinkedList<QueuedOperation> = when (mode) {
        // Every method below sends mode 0 to plain LinkedList calls and any other mode through a
        // cast to UniqueLinkedList, so only modes 0 and 1 agree with the list built here.
        1 -> UniqueLinkedList()

        else -> LinkedList()
    }

    /**
     * With no argument, remove takes the head and throws NoSuchElementException when empty. With
     * an element, it drops only the first equal operation and returns false if there is none.
     */
    override fun remove(): QueuedOperation = removeHead()
    override fun remove(element: QueuedOperation?): Boolean {
        return when (mode) {
            0 -> items.remove(element)

            else -> (items as UniqueLinkedList).remove(element)
        }
    }

    /**
     * UniqueLinkedList replaces duplicates only in its add overloads. LinkedList.addFirst links
     * the node directly, so an equal operation already in the list stays there in mode 1.
     */
    override fun addFirst(element: QueuedOperation?) {
        when (mode) {
            0 -> items.addFirst(element)

            else -> (items as UniqueLinkedList).addFirst(element)
        }
    }

    /**
     * addLast also links directly without going through add, so mode 1 keeps an existing equal
     * operation too.
     */
    override fun addLast(element: QueuedOperation?) {
        when (mode) {
            0 -> items.addLast(element)

            else -> (items as UniqueLinkedList).addLast(element)
        }
    }

    /**
     * Both list types return true from add, so callers cannot use the result to detect a replaced
     * duplicate.
     */
    override fun add(element: QueuedOperation?): Boolean = addItem(element)

    /** Adds a new [QueuedOperation] according to [mode]. */
    fun addItem(element: QueuedOperation?): Boolean {
        // Mode 0 appends null as LinkedList allows. The unique branch asserts non-null with !!, so
        // a null element throws NullPointerException there.
        return when (mode) {
            0 -> (items as LinkedList<QueuedOperation?>).add(element)

            else -> (items as UniqueLinkedList).add(element!!)
        }
    }

    /**
     * LinkedList.addAll links the whole batch without calling add, so duplicates are not removed
     * in mode 1, even within the batch.
     */
    override fun addAll(elements: Collection<QueuedOperation?>): Boolean {
        return when (mode) {
            0 -> (items as LinkedList<QueuedOperation?>).addAll(elements)

            else -> (items as UniqueLinkedList).addAll(elements as Collection<QueuedOperation>)
        }
    }

    override fun clear() {
        when (mode) {
            0 -> items.clear()

            else -> (items as UniqueLinkedList).clear()
        }
    }

    override fun contains(element: QueuedOperation?): Boolean {
        return when (mode) {
            0 -> items.contains(element)

            else -> (items as UniqueLinkedList).contains(element)
        }
    }

    override fun containsAll(elements: Collection<QueuedOperation?>): Boolean {
        return when (mode) {
            0 -> items.containsAll(elements)

            else -> (items as UniqueLinkedList).containsAll(elements)
        }
    }

    /** Returns the head item of the [BackStack] back stack. */
    fun head(): QueuedOperation {
        return when (mode) {
            0 -> items.element()

            else -> (items as UniqueLinkedList).element()
        }
    }

    override fun descendingIterator(): MutableIterator<QueuedOperation?> {
        return when (mode) {
            0 -> items.descendingIterator()

            else -> (items as UniqueLinkedList).descendingIterator()
        }
    }

    /** Returns the first item of the [BackStack] back stack. */
    fun firstItem(): QueuedOperation {
        return when (mode) {
            0 -> items.first

            else -> (items as UniqueLinkedList).first
        }
    }

    /**
     * element, getFirst and getLast throw NoSuchElementException on an empty stack. The peek
     * variants return null instead.
     */
    override fun element(): QueuedOperation = head()

    /** Returns the last item of the [BackStack] back stack. */
    fun lastItem(): QueuedOperation {
        return when (mode) {
            0 -> items.last

            else -> (items as UniqueLinkedList).last
        }
    }

    /** Returns the head item of the [BackStack] back stack, or `null` if empty. */
    fun peekHead(): QueuedOperation? {
        return when (mode) {
            0 -> items.peek()

            else -> (items as UniqueLinkedList).peek()
        }
    }

    override fun getFirst(): QueuedOperation = firstItem()
    override fun getLast(): QueuedOperation = lastItem()

    /** Returns the first item of the [BackStack] back stack, or `null` if empty. */
    fun peekFirstItem(): QueuedOperation? {
        return when (mode) {
            0 -> items.peekFirst()

            else -> (items as UniqueLinkedList).peekFirst()
        }
    }

    /** Returns the last item of the [BackStack] back stack, or `null` if empty. */
    fun peekLastItem(): QueuedOperation? {
        return when (mode) {
            0 -> items.peekLast()

            else -> (items as UniqueLinkedList).peekLast()
        }
    }

    override val size: Int
        get() = when (mode) {
            0 -> items.size

            else -> (items as UniqueLinkedList).size
        }

    override fun isEmpty(): Boolean {
        return when (mode) {
            0 -> items.isEmpty()

            else -> (items as UniqueLinkedList).isEmpty()
        }
    }

    override fun iterator(): MutableIterator<QueuedOperation?> {
        return when (mode) {
            0 -> items.iterator()

            else -> (items as UniqueLinkedList).iterator()
        }
    }

    /** Removes and returns the head item of the [BackStack] back stack, or `null` if empty. */
    fun pollHead(): QueuedOperation? {
        return when (mode) {
            0 -> items.poll()

            else -> (items as UniqueLinkedList).poll()
        }
    }

    /** Removes and returns the first item of the [BackStack] back stack, or `null` if empty. */
    fun pollFirstItem(): QueuedOperation? {
        return when (mode) {
            0 -> items.pollFirst()

            else -> (items as UniqueLinkedList).pollFirst()
        }
    }

    /** Removes and returns the last item of the [BackStack] back stack, or `null` if empty. */
    fun pollLastItem(): QueuedOperation? {
        return when (mode) {
            0 -> items.pollLast()

            else -> (items as UniqueLinkedList).pollLast()
        }
    }

    /** Pops and returns the head item of the [BackStack] back stack. */
    fun popHead(): QueuedOperation {
        return when (mode) {
            0 -> items.pop()

            else -> (items as UniqueLinkedList).pop()
        }
    }

    /** Removes and returns the head item of the [BackStack] back stack. */
    fun removeHead(): QueuedOperation {
        return when (mode) {
            0 -> items.remove()

            else -> (items as UniqueLinkedList).remove()
        }
    }

    /** Removes and returns the first item of the [BackStack] back stack. */
    fun removeFirstItem(): QueuedOperation {
        return when (mode) {
            0 -> items.removeFirst()

            else -> (items as UniqueLinkedList).removeFirst()
        }
    }

    /**
     * offer delegates to add in LinkedList, so in mode 1 an equal operation is moved to the tail.
     */
    override fun offer(element: QueuedOperation?): Boolean {
        return when (mode) {
            0 -> items.offer(element)

            else -> (items as UniqueLinkedList).offer(element)
        }
    }

    override fun offerFirst(element: QueuedOperation?): Boolean {
        return when (mode) {
            0 -> items.offerFirst(element)

            else -> (items as UniqueLinkedList).offerFirst(element)
        }
    }

    override fun offerLast(element: QueuedOperation?): Boolean {
        return when (mode) {
            0 -> items.offerLast(element)

            else -> (items as UniqueLinkedList).offerLast(element)
        }
    }

    override fun removeLast(): QueuedOperation = removeLastItem()

    /** Removes and returns the last item of the [BackStack] back stack. */
    fun removeLastItem(): QueuedOperation {
        return when (mode) {
            0 -> items.removeLast()

            else -> (items as UniqueLinkedList).removeLast()
        }
    }

    /**
     * The peek and poll variants return null when empty, while pop throws NoSuchElementException.
     */
    override fun peek(): QueuedOperation? = peekHead()
    override fun peekFirst(): QueuedOperation? = peekFirstItem()
    override fun peekLast(): QueuedOperation? = peekLastItem()
    override fun poll(): QueuedOperation? = pollHead()
    override fun pollFirst(): QueuedOperation? = pollFirstItem()
    override fun pollLast(): QueuedOperation? = pollLastItem()
    override fun pop(): QueuedOperation = popHead()

    /**
     * push inserts at the head like addFirst and bypasses the duplicate check.
     */
    override fun push(element: QueuedOperation?) {
        when (mode) {
            0 -> items.push(element)

            else -> (items as UniqueLinkedList).push(element)
        }
    }

    override fun removeAll(elements: Collection<QueuedOperation?>): Boolean {
        return when (mode) {
            0 -> items.removeAll(elements)

            else -> (items as UniqueLinkedList).removeAll(elements)
        }
    }

    override fun removeFirst(): QueuedOperation = removeFirstItem()

    override fun removeFirstOccurrence(element: Any?): Boolean {
        return when (mode) {
            0 -> items.removeFirstOccurrence(element)

            else -> (items as UniqueLinkedList).removeFirstOccurrence(element)
        }
    }

    override fun removeLastOccurrence(element: Any?): Boolean {
        return when (mode) {
            0 -> items.removeLastOccurrence(element)

            else -> (items as UniqueLinkedList).removeLastOccurrence(element)
        }
    }

    override fun retainAll(elements: Collection<QueuedOperation?>): Boolean {
        return when (mode) {
            0 -> items.retainAll(elements)

            else -> (items as UniqueLinkedList).retainAll(elements)
        }
    }

}
