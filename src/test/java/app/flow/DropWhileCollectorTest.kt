/*
 * Collects small flows through DropWhileCollector with a Ref.BooleanRef flag and a predicate.
 * Values are dropped only until the first one the predicate rejects, and a flag already set lets
 * every value through.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

class DropWhileCollectorTest {

    @Test
    fun dropsLeadingValuesThenPassesEveryLaterOne() = runBlocking {
        val received = mutableListOf<Int>()
        val downstream = FlowCollector<Int> { received.add(it) }
        // 3 is the first value the predicate rejects, so 3 passes along with everything after it,
        // including the later 0.
        flowOf(0, 0, 3, 0, 5).collect(DropWhileCollector(Ref.BooleanRef(), downstream) { it == 0 })
        assertEquals(listOf(3, 0, 5), received)
    }

    @Test
    fun aSetFlagSkipsThePredicate() = runBlocking {
        val received = mutableListOf<Int>()
        val seen = Ref.BooleanRef().apply { element = true }
        flowOf(0, 1).collect(DropWhileCollector(seen, FlowCollector { received.add(it) }) { true })
        assertEquals(listOf(0, 1), received)
    }
}
