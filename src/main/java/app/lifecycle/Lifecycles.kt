package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Приостанавливает текущую корутину до тех пор, пока Lifecycle не перейдёт в состояние `Lifecycle.State.STARTED`.
 *
 * Корутина приостанавливается, пока состояние находится ниже `Lifecycle.State.STARTED`, и возобновляется,
 * когда состояние становится не ниже `Lifecycle.State.STARTED`.
 */
public suspend fun Lifecycle.awaitStarted() {
    // If the lifecycle is already started, return at once without registering an observer.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var obs: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            obs = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            // addObserver replays events up to the current state, so a start reached after the
            // check above still resumes the coroutine.
            addObserver(obs!!)
        }
    } finally {
        // Runs on both resume and cancellation, so the observer never outlives the wait.
        obs?.let { removeObserver(it) }
    }
}
