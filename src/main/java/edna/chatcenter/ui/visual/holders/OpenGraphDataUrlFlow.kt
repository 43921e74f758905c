/*
 * Wraps an OpenGraph data flow so that collectors see only the items whose parsed url equals the
 * url of the given visual content.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.models.OpenGraphData
import edna.chatcenter.ui.visual.openGraph.OGVisualContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenGraphDataUrlFlow(
    private val upstream: Flow<OpenGraphData>,
    private val ogVisualContent: OGVisualContent,
) : Flow<OpenGraphData> {
    override suspend fun collect(collector: FlowCollector<OpenGraphData>) {
        // Each collect call starts a new collection of the upstream and wraps this collector in
        // its own url filter.
        upstream.collect(
            collector = OpenGraphDataUrlFilter(
                downstream = collector,
                ogVisualContent = ogVisualContent,
            ),
        )
    }
}
