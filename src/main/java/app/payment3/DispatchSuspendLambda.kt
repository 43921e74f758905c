/*
 * Suspends while the card list handler processes the stored request with the stored params.
 */
package app.payment3

import ci.a0_2

internal class DispatchSuspendLambda(
    private val client: CardListHandler,
    private val request: FullEmissionRequest,
    private val params: a0_2
) {
    suspend fun run() {
        client.handle(request, params)
    }
}
