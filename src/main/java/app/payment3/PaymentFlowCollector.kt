package app.payment3

import kotlinx.coroutines.CoroutineScope
import app.flow.h_2

class PaymentFlowCollector(
  private val flow: h_2<*>,
  private val scenarioProvider: RequestParams,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each collected value goes to DispatchingCollector, which holds the scenarioProvider.
    flow.collect(DispatchingCollector(scenarioProvider, 2))
  }
}
