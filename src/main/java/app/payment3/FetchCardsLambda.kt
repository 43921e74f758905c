/*
 * Calls the view model's createOtpCodeUseCase with the wrapped request's parameters, which it
 * handles on DispatcherSet.io.
 */
package app.payment3

import ci.DispatcherSet

class FetchCardsLambda(
    private val repository: PaymentViewModel,
    private val request: PerformCreateOtpRequest,
) {
    suspend fun invokeSuspend() {
        val useCase = repository.createOtpCodeUseCase
        val params = request.request
        useCase.handle(params, DispatcherSet.io)
    }
}
