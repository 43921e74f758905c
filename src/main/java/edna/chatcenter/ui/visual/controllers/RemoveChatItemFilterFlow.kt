/*
 * Wraps an upstream flow of chat item types so that any collector of it receives only
 * REQUEST_CLOSE_THREAD items, through RemoveChatItemFilterCollector.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.formatters.ChatItemType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveChatItemFilterFlow(
    private val upstream: Flow<ChatItemType>
) : Flow<ChatItemType> {
    override suspend fun collect(collector: FlowCollector<ChatItemType>) {
        upstream.collect(
            RemoveChatItemFilterCollector(collector)
        )
    }
}
