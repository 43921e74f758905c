/*
 * Walks a view group's children by index and can remove the last returned one.
 */
package app.view.util

import android.view.View
import android.view.ViewGroup

/**
 * Итератор, проходящий элементы в заданном контейнере
 */
class ChildViewIterator(
    private val group: ViewGroup
) : MutableIterator<View> {

    private var index: Int = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    /**
     * Decrementing first keeps the next child, which shifts down a slot, from being skipped.
     */
    override fun remove() = group.removeViewAt(--index)

}
