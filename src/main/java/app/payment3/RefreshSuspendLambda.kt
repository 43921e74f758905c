package app.payment3

import kotlinx.coroutines.CoroutineScope

class RefreshSuspendLambda(
    private val host: FraudMonReviewPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.showFraudMonForm()
    }
}
