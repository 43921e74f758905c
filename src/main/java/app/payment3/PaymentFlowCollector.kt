package app.payment3

import ci.g0_2
import kotlinx.coroutines.flow.Flow

class PaymentFlowCollector(
  private val flow: Flow<*>,
  private val scenarioProvider: RequestParams,
) : suspend (g0_2) -> Unit {
  override suspend fun invoke(scope: g0_2) {
    // Each collected value goes to DispatchingCollector, which holds the scenarioProvider.
    flow.collect(DispatchingCollector(scenarioProvider, 2))
  }
}
