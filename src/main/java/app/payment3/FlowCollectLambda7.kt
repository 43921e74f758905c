/*
 * Suspends while collecting the card flow into a state collector built from the given state and
 * context.
 */
package app.payment3

import android.content.Context
import app.flow.CardFlow

suspend fun FlowCollectLambda7(flow: CardFlow, sdkState: SdkStateHolder, context: Context) {
    flow.collect(SdkStateCollector(sdkState, context, 1));
}
