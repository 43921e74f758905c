package app.payment3

import kotlinx.coroutines.CoroutineDispatcher

class OrderFlowLambda(
    private val repository: PartsViewModel,
    private val context: CoroutineDispatcher
) {
    /**
     * Loads with null as first argument, on the context given at construction.
     */
    suspend operator fun invoke() {
        repository.load(null, context)
    }
}
