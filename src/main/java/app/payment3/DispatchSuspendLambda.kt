package app.payment3

import kotlinx.coroutines.CoroutineDispatcher

internal class DispatchSuspendLambda(
    private val client: CardListHandler,
    private val request: FullEmissionRequest,
    private val params: CoroutineDispatcher
) {
    /**
     * Forwards the request and params unchanged and returns nothing to the caller.
     */
    suspend fun run() {
        client.handle(request, params)
    }
}
