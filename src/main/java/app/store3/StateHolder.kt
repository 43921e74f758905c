package app.store3

import androidx.lifecycle.LiveData

/**
 * A view model's state under the names the store locator's view model gives it; its fragments read
 * it as a [LifecycleHolder].
 */
interface StateHolder<S> : LifecycleHolder<S> {
    fun reduce(reducer: (S) -> S)

    fun withState(block: (S) -> Unit)

    fun stateLiveData(): LiveData<S>

    override fun addListener(listener: (S) -> S) = reduce(listener)

    override fun removeListener(listener: (S) -> Unit) = withState(listener)

    override fun getLifecycle(): LiveData<S> = stateLiveData()
}
