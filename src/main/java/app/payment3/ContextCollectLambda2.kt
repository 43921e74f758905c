/*
 * Collects the card flow with a SwitchingCollector built from the constant 7, the repository and
 * the context, creating a new collector on each invocation.
 */
package app.payment3

import android.content.Context
import app.flow.CardFlow
import app.windowlayout.SwitchingCollector

class ContextCollectLambda2(
    private val flow: CardFlow,
    private val repository: CardRepository,
    private val context: Context,
) {
    suspend fun invokeSuspend() {
        val f = SwitchingCollector(7, repository, context)
        flow.collect(f)
    }
}
