package firebase

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.FlowableEmitter
import app.util4.FutureFailureException

/**
 * Every callback casts the emitter to FlowableEmitter, so any other Emitter fails with
 * ClassCastException.
 */
class TaskEmitterListener(
    private val emitter: Emitter<*>,
    private val mode: Int
) : OnCanceledListener, OnFailureListener {

    // Modes 1 and 2 report failures through onError, every other mode through tryOnError.
    override fun onFailure(ex: Exception) {
        when (mode) {
            1 -> (emitter as FlowableEmitter<*>).onError(ex)
            2 -> (emitter as FlowableEmitter<*>).onError(ex)
            else -> (emitter as FlowableEmitter<*>).tryOnError(ex)
        }
    }

    /**
     * Cancellation is reported as an error rather than a completion.
     */
    override fun onCanceled() {
        (emitter as FlowableEmitter<*>).onError(FutureFailureException(2))
    }
}
