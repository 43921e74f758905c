/*
 * Walks a tree depth-first in pre-order: each element is returned, then its non-empty nested
 * iterator from transform is walked before its siblings, with parent iterators kept on a stack.
 */
package app.view.util

/**
 * Итератор, разворачивающий вложенные в друг друга коллекции соответствющих элементов в единый "список"
 */
class FlatteningIterator(
    var current: Iterator<Any?>,
    private val transform: (Any?) -> Iterator<Any?>?
) : Iterator<Any?> {

    private val stack: MutableList<Iterator<Any?>> = mutableListOf()

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): Any? {
        val next = current.next()
        val nested = transform(next)
        if (nested?.hasNext() == true) stack.add(current).also { current = nested }
        else while (!current.hasNext() && stack.isNotEmpty())
            current = stack.removeLast()
        return next
    }

}
