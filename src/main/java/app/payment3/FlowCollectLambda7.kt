package app.payment3

import android.content.Context
import kotlinx.coroutines.flow.Flow

suspend fun FlowCollectLambda7(flow: Flow<*>, sdkState: SdkStateHolder, context: Context) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    flow.collect(SdkStateCollector(sdkState, context, 1));
}
