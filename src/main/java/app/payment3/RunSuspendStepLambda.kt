/*
 * Suspending callable that runs the payment token use case with its stored params and context.
 */
package app.payment3

internal class RunSuspendStepLambda(val repository: PaymentTokenUseCase, val params: PaymentParams, val request: PaymentContext) {
    suspend operator fun invoke() {
        repository.execute(params, request)
    }
}
