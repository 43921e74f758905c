package app.payment3

import kotlinx.coroutines.CoroutineScope
import app.flow.h_2

class SdkFlowCollector(
  private val flow: h_2<*>,
  private val reducer: FlowReducer,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each collected value goes to DelegatingCollector, which holds the reducer.
    flow.collect(DelegatingCollector(reducer, 15))
  }
}
