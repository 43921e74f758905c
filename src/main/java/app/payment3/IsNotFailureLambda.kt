/*
 * Returns a OneShotEvent that is true only when the outcome state is neither AuthSuccess nor
 * PaymentPlanOption.
 */
package app.payment3

class IsNotFailureLambda {
    suspend operator fun invoke(outcome: Outcome) = OneShotEvent(outcome.state !is AuthSuccess && outcome.state !is PaymentPlanOption)
}
