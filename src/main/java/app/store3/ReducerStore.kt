package app.store3

import androidx.lifecycle.f0_2
import state.StateContainer
import java.util.LinkedList

class ReducerStore(initialState: StateParcelable) : LifecycleHolder {

    private val stateHolder = StateContainer(initialState)

    /**
     * Replaces the whole state; the current value is ignored, unlike addListener, which derives
     * the new state from it.
     */
    fun dispatchState(state: StateParcelable) {
        stateHolder.reduce({
            state
        })
    }

    override val lifecycle: f0_2<StateParcelable>
        get() = stateHolder.stateLiveData

    override fun addListener(reducer: StateParcelable.() -> StateParcelable) {
        stateHolder.reduce(reducer)
    }

    /**
     * The block is not called here; it waits in the queue until the container drains it.
     */
    override fun removeListener(block: (StateParcelable) -> Unit) {
        val pendingBlocks = stateHolder.pendingBlocks
        // Queue the block under the queue's lock, then signal the container to run it
        synchronized(pendingBlocks) {
            (pendingBlocks.queue as LinkedList<Any?>).add(block)
        }
        stateHolder.drainSignal.c(Unit)
    }
}
