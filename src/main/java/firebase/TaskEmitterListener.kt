package firebase

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import reactive.emitters.CreateEmitter
import reactive.operators.ValueEmitter
import app.util4.FutureFailureException

/**
 * Every callback casts the emitter to CreateEmitter, so any other ValueEmitter fails with
 * ClassCastException.
 */
class TaskEmitterListener(
    private val emitter: ValueEmitter,
    private val mode: Int
) : OnCanceledListener, OnFailureListener {

    // Modes 1 and 2 report failures through onError, every other mode through tryOnError.
    override fun onFailure(ex: Exception) {
        when (mode) {
            1 -> (emitter as CreateEmitter).onError(ex)
            2 -> (emitter as CreateEmitter).onError(ex)
            else -> (emitter as CreateEmitter).tryOnError(ex)
        }
    }

    /**
     * Cancellation is reported as an error rather than a completion.
     */
    override fun onCanceled() {
        (emitter as CreateEmitter).onError(FutureFailureException(2))
    }
}
