package events

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A stream of one-off events that a screen observes while its view lives. */
class LiveEventStream : MutableLiveData<Any?>() {
    /** Hands on [event]: at once on the main thread, else on the main thread's next turn. */
    fun post(event: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = event else postValue(event)
    }
}
