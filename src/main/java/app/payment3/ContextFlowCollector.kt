/*
 * Collects the flow with a DataSourceCollector built from the data source and context, suspending
 * until collection ends.
 */
package app.payment3

import android.content.Context
import app.flow.FlowSource

internal class ContextFlowCollector(
    private val flow: FlowSource,
    private val dataStore: DataSource,
    private val context: Context,
) {
    suspend operator fun invoke() {
        flow.collect(DataSourceCollector(dataStore, context, 0))
    }
}
