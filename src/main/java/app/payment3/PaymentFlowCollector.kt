/*
 * Suspend block that collects the given flow into a DispatchingCollector built from the scenario
 * provider and 2.
 */
package app.payment3

import ci.g0_2
import app.flow.h_2

class PaymentFlowCollector(
  private val flow: h_2<*>,
  private val scenarioProvider: RequestParams,
) : suspend (g0_2) -> Unit {
  override suspend fun invoke(scope: g0_2) {
    flow.collect(DispatchingCollector(scenarioProvider, 2))
  }
}
