/*
 * Suspend block that collects the flow into a DelegatingCollector built from the reducer and 15.
 */
package app.payment3

import ci.g0_2
import app.flow.h_2

class SdkFlowCollector(
  private val flow: h_2<*>,
  private val reducer: FlowReducer,
) : suspend (g0_2) -> Unit {
  override suspend fun invoke(scope: g0_2) {
    flow.collect(DelegatingCollector(reducer, 15))
  }
}
