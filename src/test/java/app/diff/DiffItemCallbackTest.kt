/*
 * Runs DiffItemCallback's item, content and payload checks through DiffUtil.calculateDiff and
 * records each dispatched update as a string. The tests can therefore compare the exact removes,
 * inserts, moves and changes two lists produce. Two OptionItem subclasses with the same ids show
 * that class as well as id decides row identity, and plain strings show items compared by
 * equality.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.model3.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** The adapters' diffing over the list models: rows by class and key, rebinds by content, the new item as payload. */
class DiffItemCallbackTest {

    /**
     * A data class, so equals and toString cover id and title; its toString is what shows as the
     * payload in a change string.
     */
    private data class Option(private val id: Int, private val title: String) : OptionItem() {
        override fun getHeader(): String = title
        override fun getId(): Int = id
        override fun isSelected(): Boolean = false
    }

    /**
     * Shares ids with Option but is another class, to show that a different class makes a
     * different row.
     */
    private data class OtherOption(private val id: Int) : OptionItem() {
        override fun getHeader(): String? = null
        override fun getId(): Int = id
        override fun isSelected(): Boolean = false
    }

    /**
     * Adapts DiffItemCallback to DiffUtil.Callback over two plain lists and turns each dispatched
     * update into a string. Counts are dropped, so an insert of two items is a single "insert
     * <position>" string.
     */
    private fun ops(old: List<Any>, new: List<Any>): List<String> {
        val out = ArrayList<String>()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = DiffItemCallback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = DiffItemCallback.areContentsTheSame(old[o], new[n])
            override fun getChangePayload(o: Int, n: Int) = DiffItemCallback.getChangePayload(old[o], new[n])
        }).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { out += "insert $position" }
            override fun onRemoved(position: Int, count: Int) { out += "remove $position" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { out += "move $fromPosition $toPosition" }
            // The payload is printed with toString, so a payload that is the new item shows as,
            // for example, Option(id=1, title=b).
            override fun onChanged(position: Int, count: Int, payload: Any?) { out += "change $position $payload" }
        })
        return out
    }

    @Test
    fun sameKeyWithNewContentIsRebound_withTheNewItemAsPayload() {
        assertEquals(listOf("change 0 Option(id=1, title=b)"), ops(listOf(Option(1, "a")), listOf(Option(1, "b"))))
    }

    @Test
    fun equalItemsGiveNoUpdate() {
        assertEquals(emptyList<String>(), ops(listOf(Option(1, "a"), "text"), listOf(Option(1, "a"), "text")))
    }

    @Test
    fun anotherKeyOrAnotherClassIsAnotherRow() {
        // Two updates, a remove and an insert, because a different id is a different row even with
        // the same title.
        assertEquals(2, ops(listOf(Option(1, "a")), listOf(Option(2, "a"))).size)
        assertEquals(2, ops(listOf(Option(1, "a")), listOf(OtherOption(1))).size)
    }

    @Test
    fun otherItemsAreComparedByEquality() {
        // Sorting and reversing makes the comparison independent of the order in which the remove
        // and the insert are dispatched.
        assertEquals(listOf("remove 0", "insert 0"), ops(listOf("a"), listOf("b")).sorted().reversed())
    }
}
