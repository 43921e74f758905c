/*
 * Collects the HEADER flow with a PartsCollector built from the parts state, navigator and context
 * with tag 1; run suspends for as long as collection lasts.
 */
package app.payment3

import android.content.Context
import app.ui.Navigator
import app.flow.h_2

internal class FlowCollectSuspendLambda(
    private val HEADER: h_2,
    private val repository: PayPartsState,
    private val request: Navigator,
    private val context: Context
) {
    suspend fun run() {
        HEADER.collect(PartsCollector(repository, request, context, 1))
    }
}
