package app.ui.text

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(
    private val mode: Int,
    private val callback: (T?) -> Unit
) : Observer<T> {
    // every mode forwards the value unchanged
    override fun onChanged(value: T) {
        // Null values reach the callback unchanged, since it accepts T?.
        callback(value)
    }
}
