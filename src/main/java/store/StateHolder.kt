package store

import androidx.lifecycle.LiveData
import app.store3.LifecycleHolder

/** A view model's state under the names the view models use; the screens read it as a [LifecycleHolder]. */
interface StateHolder<S> : LifecycleHolder<S> {
    fun getStateData(): LiveData<S>
    fun updateState(reducer: (S) -> S)
    fun withState(block: (S) -> Unit)

    override fun getLifecycle(): LiveData<S> = getStateData()
    override fun addListener(reducer: (S) -> S) = updateState(reducer)
    override fun removeListener(block: (S) -> Unit) = withState(block)
}
