/*
 * Emits one auth result into the given collector, fetched with whichever of the two request bodies
 * is set, and emits null when both or neither are set.
 */
package app.payment3

import app.flow.FlowCollector
import logging.Log2

internal class AuthRequestFlowCollector(
    private val request: FullEmissionRequest,
    private val authRepository: CardListHandler,
) {
    suspend operator fun invoke(it: FlowCollector<Event?>) {
        // Both bodies present is logged before null is emitted; neither present emits null without
        // a log.
        if (request.authWithPurchaseRequestBody != null && request.authWithOrderIdRequestBody != null) {
            Log2.log("Passed both purchase and orderId")
            it.emit(null)
            return
        } else if (request.authWithPurchaseRequestBody == null && request.authWithOrderIdRequestBody == null) {
            it.emit(null)
            return
        }

        val auth = request.authorization

        if (request.authWithOrderIdRequestBody != null) {
            // The order-id body goes in the second slot with the purchase slot null; the purchase
            // branch mirrors this.
            it.emit(authRepository.authDataService.fetch(null, request.authWithOrderIdRequestBody, auth))
        } else if (request.authWithPurchaseRequestBody != null) {
            it.emit(authRepository.authDataService.fetch(request.authWithPurchaseRequestBody, null, auth))
        }
    }
}
