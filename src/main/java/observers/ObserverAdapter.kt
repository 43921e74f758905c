package observers

import androidx.lifecycle.Observer

/** Hands each state a screen's `LiveData` posts to the screen's renderer ([kind] names the screen). */
class ObserverAdapter<T>(val kind: Int, private val render: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = render(value)
}
