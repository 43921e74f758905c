/*
 * Collects the view model's storage state flow with a StateCollector tagged 1, suspending until
 * collection ends.
 */
package app.payment3

internal class FlowCollectLambda6(
    private val viewModel: PaymentViewModel
) {
    suspend fun run() {
        viewModel.storage.stateFlow.collect(StateCollector(viewModel, 1))
    }
}
