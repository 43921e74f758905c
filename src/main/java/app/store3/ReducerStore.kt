/*
 * Wraps a StateContainer: dispatchState replaces the state through a reducer that ignores the old
 * value, addListener applies a reducer, removeListener only reads the state, and the LiveData is
 * exposed.
 */
package app.store3

import androidx.lifecycle.LiveData
import state.StateContainer

class ReducerStore<S : Any>(initialState: S) : LifecycleHolder<S> {

    val stateHolder = StateContainer(initialState)

    fun dispatchState(state: S) {
        stateHolder.reduce({
            state
        })
    }

    override fun getLifecycle(): LiveData<S> = stateHolder.stateLiveData

    override fun addListener(reducer: (S) -> S) {
        stateHolder.reduce(reducer)
    }

    override fun removeListener(block: (S) -> Unit) {
        stateHolder.withState(block)
    }
}
