package app.payment3

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import flow.CardFlow
import ui.UiCallback
import app.windowlayout.SwitchingCollector

class CollectPaymentLambda(
    private val flow: CardFlow,
    private val callback: UiCallback,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(SwitchingCollector(12, callback, context))
    }

}
