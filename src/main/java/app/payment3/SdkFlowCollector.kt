package app.payment3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SdkFlowCollector(
  private val flow: Flow<*>,
  private val reducer: FlowReducer,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each collected value goes to DelegatingCollector, which holds the reducer.
    flow.collect(DelegatingCollector(reducer, 15))
  }
}
