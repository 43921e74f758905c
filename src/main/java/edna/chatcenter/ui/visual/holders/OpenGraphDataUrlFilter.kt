package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.models.OpenGraphData
import edna.chatcenter.ui.visual.openGraph.OGVisualContent
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the data whose parsed url matches the content's url. */
class OpenGraphDataUrlFilter(
    private val downstream: FlowCollector<OpenGraphData>,
    private val ogVisualContent: OGVisualContent,
) : FlowCollector<OpenGraphData> {
    override suspend fun emit(value: OpenGraphData) {
        // Items that do not match are dropped silently; urls are compared with plain equality and
        // no normalising.
        if (value.parsedUrl == ogVisualContent.url) {
            downstream.emit(value)
        }
    }
}
