/*
 * Suspending callable that asks the repository for session data and passes null for both
 * arguments.
 */
package app.payment3

internal class ServiceContinuation(private val owner: SPayRepositoryImpl) {
    suspend operator fun invoke(): PayPivotData = owner.sessionIdWithOrderId(null, null)
}
