/*
 * Sends a single-card route when exactly one card tool exists, then passes the resolved request to
 * the full emission use case, or logs and reports an unknown event.
 */
package app.payment3

import app.logging.Log2
import ci.v0_2

internal class ResolveAndRouteLambda(
    private val viewModel: PaymentViewModel,
    private val input: PaymentInput,
    private val params: BankAuthResult
) {
    suspend fun run() {
        // Null card tools or any other count skip the route; resolution still runs.
        if ((viewModel.sPayDataContract as PartsOrderViewModel).getCardTools()?.size == 1) {
            viewModel.reducer.reduce(RouteEvent(SingleCardRoute()))
        }
        PaymentViewModel.resolveRequest(viewModel, input, params)?.also {
            viewModel.fullEmissionUseCase.process(it, v0_2.c)
        } ?: run {
            Log2.instance.log("Unpredictable case")
            viewModel.reducer.reduce(UnknownEvent)
        }
    }
}
