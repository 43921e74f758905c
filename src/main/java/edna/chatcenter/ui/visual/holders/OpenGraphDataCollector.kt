package edna.chatcenter.ui.visual.holders

import android.view.ViewGroup
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.OpenGraphData
import kotlinx.coroutines.flow.FlowCollector

/** Tags the bubble with the parsed url and passes the received data to the holder. */
internal class OpenGraphDataCollector(
    private val bubbleLayout: ViewGroup,
    private val holder: BaseHolder,
) : FlowCollector<OpenGraphData> {
    override suspend fun emit(value: OpenGraphData) {
        try {
            // The tag is set first, so it keeps the url even if the holder call fails.
            bubbleLayout.tag = value.parsedUrl
            holder.onOgDataReceived(ogData = value, bubbleLayout = bubbleLayout)
        } catch (e: Exception) {
            // Logging instead of rethrowing keeps the flow collecting.
            LoggerEdna.error("Error when receiving OGData", e)
        }
    }
}
