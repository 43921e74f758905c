/*
 * Checks ReducerStore's queue: addListener takes a reducer that returns a new state,
 * removeListener takes a block that reads the state, and dispatchState sets a state outright. The
 * main looper is idled before every assertion so the queued work has run. The lifecycle value is
 * compared with stateHolder's current state.
 */
package app.store3

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen's store: reducers change the state in order, blocks read it after them, equal states post nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReducerStoreTest {

    data class Counter(val value: Int)

    @Test
    fun reducersApplyInOrderAndBlocksSeeTheirResult() {
        val store = ReducerStore(Counter(0))
        val posted = mutableListOf<Counter>()
        store.lifecycle.observeForever { posted.add(it) }

        val seen = mutableListOf<Int>()
        /**
         * Traced from 0: plus one gives 1, times ten gives 10, the first block sees 10,
         * dispatchState sets 7, and the second block sees 7.
         */
        store.addListener { it.copy(value = it.value + 1) }
        store.addListener { it.copy(value = it.value * 10) }
        store.removeListener { seen.add(it.value) }
        store.dispatchState(Counter(7))
        store.removeListener { seen.add(it.value) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(10, 7), seen)
        assertEquals(Counter(7), store.lifecycle.value)
        assertEquals(Counter(7), store.stateHolder.currentState)
    }

    @Test
    fun aReducerQueuedByAReducerRunsAfterIt() {
        val store = ReducerStore(Counter(1))
        // From 1, this reducer doubles to 2 and the reducer it queues runs afterwards, giving 102;
        // run first, it would give (1 + 100) * 2 = 202.
        store.addListener {
            store.addListener { s -> s.copy(value = s.value + 100) }
            it.copy(value = it.value * 2)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Counter(102), store.lifecycle.value)
    }

    @Test
    fun anEqualStateIsNotPosted() {
        val store = ReducerStore(Counter(3))
        var changes = 0
        store.lifecycle.observeForever { changes++ }
        shadowOf(Looper.getMainLooper()).idle()
        // Taken after idling, so the post of the initial value on observing is not counted.
        val initial = changes
        store.addListener { it.copy() }
        store.dispatchState(Counter(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(initial, changes)
    }

    @Test
    fun aDisposedStoreRunsNoMoreReducers() {
        val store = ReducerStore(Counter(0))
        store.stateHolder.dispose()
        store.addListener { it.copy(value = 5) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Counter(0), store.stateHolder.currentState)
    }
}
