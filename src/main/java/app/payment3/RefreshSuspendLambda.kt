package app.payment3

import ci.g0_2

class RefreshSuspendLambda(
    private val host: FraudMonReviewPresenter
) : suspend (g0_2) -> Unit {
    override suspend fun invoke(scope: g0_2) {
        host.showFraudMonForm()
    }
}
