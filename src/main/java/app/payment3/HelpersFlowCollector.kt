package app.payment3

import app.ui.OrderBnplFragment

class HelpersFlowCollector(private val flow: fi.h_2, private val fragment: OrderBnplFragment) :
    suspend (ci.g0_2) -> Unit {
    public override suspend operator fun invoke(
        scope: ci.g0_2,
    ) {
        // Every collected value goes to a BnplOrderStateEmitter built with selector 2.
        flow.collect(BnplOrderStateEmitter(fragment, 2))
    }
}
