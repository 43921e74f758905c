/*
 * Mirrors a source LiveData, but each value is delivered only after delayMillis with no newer
 * value. A newer value cancels the pending flush and restarts the timer, so a burst collapses to
 * its last value. When the last observer leaves, a pending value is set at once rather than
 * dropped.
 */
package app.ui.text

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import observers.ObserverAdapter

class DelayedLiveData<T>(source: LiveData<T>, var delayMillis: Long) : MediatorLiveData<T>() {

    private var pendingRunnable: Runnable? = null
    private var pendingValue: T? = null
    private var pendingDispatch = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private val flushRunnable = Runnable {
        value = pendingValue
        pendingValue = null
        pendingDispatch = false
    }

    private val observer = ObserverAdapter<T>(1) { value ->
        pendingRunnable?.let(mainHandler::removeCallbacks)

        pendingValue = value
        pendingDispatch = true

        // Posting to the main looper means the flush sets the value on the main thread.
        mainHandler.postDelayed(flushRunnable, delayMillis)
        pendingRunnable = flushRunnable
    }

    init {
        addSource(source, observer)
    }

    override fun onInactive() {
        super.onInactive()
        pendingRunnable?.let(mainHandler::removeCallbacks)
        pendingRunnable = null

        if (pendingDispatch) {
            value = pendingValue
            pendingValue = null
            pendingDispatch = false
        }
    }
}
