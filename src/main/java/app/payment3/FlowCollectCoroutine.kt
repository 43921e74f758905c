/*
 * Collects the BNPL flow into the binding through a payment-plan view collector.
 */
package app.payment3

import app.flow.Flow2

internal class FlowCollectCoroutine(private val partsBnpl: Flow2, private val view: PartsOrderBnplBinding) {
    suspend fun invoke0() {
        partsBnpl.collect(PaymentPlanViewCollector(view, 3))
    }
}
