/*
 * Scrolls the fragment to its last element when an emitted timestamp equals that element's
 * timestamp.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToElementCollector<T>(private val controller: ChatController) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val list = controller.fragment?.get()?.elements
        // An empty list or a different timestamp, such as 100 against a last element at 99, leaves
        // the scroll unchanged.
        if (list != null && list.lastOrNull()?.timeStamp == value) {
            controller.fragment?.get()?.scrollToElementByIndex(list.size - 1)
        }
    }
}
