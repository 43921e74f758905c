package app.payment3

import kotlinx.coroutines.CoroutineDispatcher

internal class ContractSendLambda(
    private val interactor: SPayInteractor,
    private val repository: GetSessionIdWithOrderIdUseCaseRequestParams,
    private val request: CoroutineDispatcher
) {
    suspend operator fun invoke() {
        // Passes both stored values unchanged and discards whatever execute returns.
        interactor.execute(repository, request)
    }
}
