/*
 * Writes each received income into the loader's storage, which must be a PaymentStateHolder.
 */
package app.payment3

internal class EventCollectorLambda constructor(val `this$0`: OrderScreenLoader) {
    suspend operator fun invoke(income: Outcome) {
        (`this$0`.sPayStorage as PaymentStateHolder).setIncome(income)
    }
}
