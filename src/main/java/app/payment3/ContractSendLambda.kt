/*
 * Suspending callable that passes the stored parameters and request to the interactor's execute
 * and finishes when that call does.
 */
package app.payment3

import ci.a0_2

internal class ContractSendLambda(
    private val interactor: SPayInteractor,
    private val repository: GetSessionIdWithOrderIdUseCaseRequestParams,
    private val request: a0_2
) {
    suspend operator fun invoke() {
        interactor.execute(repository, request)
    }
}
