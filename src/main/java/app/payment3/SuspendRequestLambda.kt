package app.payment3

import kotlinx.coroutines.CoroutineDispatcher

class SuspendRequestLambda(
    private val dataContract: GetListOfCardsWithOrderIdUseCase,
    private val requestParams: GetListOfCardsRequestParams,
    private val context: CoroutineDispatcher,
) {
    /**
     * Passes a block built from the use case, params and context to r4.g_2.
     */
    suspend fun invoke() {
        r4.g_2(GetListOfCardsBlock(dataContract, requestParams, context))
    }
}
