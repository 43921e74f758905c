/*
 * Suspending function object: when invoked, it collects the card flow into a new
 * CardsFlowCollector built from the repository, navigator, context and a zero argument.
 */
package app.payment3

import android.content.Context
import flows.CardFlow
import kotlinx.coroutines.CoroutineScope
import app.ui.Navigator

class CardsCollectLambda(
    val cardsFlow: CardFlow,
    val cardsRepository: RequestParams,
    val cardsState: Navigator,
    val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cardsFlow
            .collect(
                CardsFlowCollector(cardsRepository, cardsState, context, 0)
            )
    }
}
