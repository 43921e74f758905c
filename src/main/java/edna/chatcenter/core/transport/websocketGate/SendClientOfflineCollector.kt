package edna.chatcenter.core.transport.websocketGate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

// Invokes the callback once a null value arrives while the scope is active, then cancels the scope.
private  class SendClientOfflineCollector<T>(
    private  val scope: CoroutineScope,
    private val callBack:  () -> Unit
): FlowCollector<String?> {
    /**
     * Non-null values are ignored, so only a null emission reacts.
     */
    override suspend fun emit(value: String?){

        if (value == null) {
            // After cancel the scope is no longer active, so callBack fires at most once.
            if (scope.isActive) {
                // callBack runs before cancel, while the scope is still active.
                callBack()
                scope.cancel()
            }
        }
    }
}
