/*
 * Wraps the use case, the params and the context in a GetListOfCardsBlock and passes it to r4.g_2.
 */
package app.payment3

class SuspendRequestLambda(
    private val dataContract: GetListOfCardsWithOrderIdUseCase,
    private val requestParams: GetListOfCardsRequestParams,
    private val context: ci.a0_2,
) {
    suspend fun invoke() {
        r4.g_2(GetListOfCardsBlock(dataContract, requestParams, context))
    }
}
