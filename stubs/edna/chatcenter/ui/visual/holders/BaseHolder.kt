// Stand-in for the chat SDK's base list holder (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.OpenGraphData
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric

abstract class BaseHolder(itemView: View, private val highlightingStream: Any? = null) : RecyclerView.ViewHolder(itemView) {
    val chatUpdates: ChatUpdateProcessor by inject()
    val viewFabric: ViewFabric by lazy(ViewFabricLookup)

    /** The item the holder shows. */
    var currentChatItem: ChatItem? = null

    /** Marks the holder's item as the one the user is looking at (for example, a search result). */
    open fun changeHighlighting(isHighlighted: Boolean) {
        itemView.isActivated = isHighlighted
    }

    /** The link preview of the item's text arrived. */
    open fun onOgDataReceived(ogData: OpenGraphData, bubbleLayout: ViewGroup) {}
}
