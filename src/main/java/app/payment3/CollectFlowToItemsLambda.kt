/*
 * Suspend lambda that hands the card flow to a SwitchingCollector built from the constant 5, the
 * pay-parts state and the context, then suspends in collect.
 */
package app.payment3

import android.content.Context
import app.coroutines.WorkScope
import app.flow.CardFlow
import app.windowlayout.SwitchingCollector

internal class CollectFlowToItemsLambda(
    val viewModel: CardFlow,
    val source: PayPartsState,
    val context: Context,
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        viewModel.collect(
            SwitchingCollector(
                5,
                source,
                context,
            )
        )
    }
}
