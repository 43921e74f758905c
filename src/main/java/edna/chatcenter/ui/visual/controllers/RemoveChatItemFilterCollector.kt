/*
 * Passes only REQUEST_CLOSE_THREAD items on to the downstream collector and drops every other chat
 * item type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.formatters.ChatItemType

import kotlinx.coroutines.flow.FlowCollector

class RemoveChatItemFilterCollector(
    private val downstream: FlowCollector<ChatItemType>
) : FlowCollector<ChatItemType> {
    override suspend fun emit(value: ChatItemType) {
        if (value == ChatItemType.REQUEST_CLOSE_THREAD) downstream.emit(value)
    }
}
