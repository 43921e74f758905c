package app.payment3

import core.PaymentStep

class PaymentStepLambda(private val processor: SPayStorageViewModel,
                        private val request: RevokeRefreshTokenParams,
    private val config: PaymentStep
): suspend () -> Unit {
    override suspend fun invoke() {
        processor.revokeRefreshToken(request, config)
    }
}
