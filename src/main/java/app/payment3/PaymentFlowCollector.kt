package app.payment3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PaymentFlowCollector(
  private val flow: Flow<*>,
  private val scenarioProvider: RequestParams,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each collected value goes to DispatchingCollector, which holds the scenarioProvider.
    flow.collect(DispatchingCollector(scenarioProvider, 2))
  }
}
