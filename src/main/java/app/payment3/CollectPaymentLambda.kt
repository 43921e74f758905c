package app.payment3

import android.content.Context
import ci.g0_2
import flow.CardFlow
import ui.UiCallback
import app.windowlayout.SwitchingCollector

class CollectPaymentLambda(
    private val flow: CardFlow,
    private val callback: UiCallback,
    private val context: Context
) : suspend (g0_2) -> Unit {

    override suspend fun invoke(scope: g0_2) {
        flow.collect(SwitchingCollector(12, callback, context))
    }

}
