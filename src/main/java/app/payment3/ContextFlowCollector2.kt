/*
 * A suspend function object that, when invoked, collects the stored flow into a
 * PaymentPlanCollector built from the host, context and context holder.
 */
package app.payment3

import android.content.Context
import app.coroutines.TaskScope
import app.flow.Flow2
import app.flow2.PaymentPlanCollector
import app.ui.ContextHolder2

class ContextFlowCollector2(
    val flow: Flow2,
    val host: CollectorHost,
    val context: Context,
    val contextHolder: ContextHolder2
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // The collector gets the fixed argument 1 besides the stored values.
        flow.collect(PaymentPlanCollector(host, context, contextHolder, 1))
    }
}
