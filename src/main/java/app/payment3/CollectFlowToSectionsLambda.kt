/*
 * Suspend lambda with the same shape as the items variant, but it passes 4 and a StateCollector to
 * the SwitchingCollector that collects the card flow.
 */
package app.payment3

import android.content.Context
import app.coroutines.WorkScope
import app.flow.CardFlow
import app.ui.StateCollector
import app.windowlayout.SwitchingCollector

class CollectFlowToSectionsLambda(
    val viewModel: CardFlow,
    val flowHolder: StateCollector,
    val context: Context,
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        viewModel.collect(
            SwitchingCollector(
                4,
                flowHolder,
                context,
            )
        )
    }
}
