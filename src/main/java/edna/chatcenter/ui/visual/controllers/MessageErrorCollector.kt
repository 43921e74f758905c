/*
 * Handles message send errors by scrolling back to the last visible item when that item is the
 * newest element, so a list already at its end stays there. The emitted Long value itself is not
 * read.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Обработчик ошибок отправки сообщения в чате
 * Отвечает за:
 * - скролл последнего сообщения при ошибке
 * - автоматическую прокрутку списка
 */
internal class MessageErrorCollector(private val controller: ChatController, private val scope: CoroutineScope) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {

        if (controller.isViewStarted && controller.isControllerActive && scope.isActive) {
            val lastIndex = controller.fragment?.get()?.lastVisibleItemPosition
            val elements: ArrayList<ChatItem>? = controller.fragment?.get()?.elements

            // Comparing timestamps decides whether the visible end is the newest element. When the
            // user has scrolled up, nothing moves.
            if (lastIndex != null && elements != null && elements.last().timeStamp == elements[lastIndex].timeStamp) {
                controller.fragment?.get()?.scrollToElementByIndex(lastIndex)
            }
        }
    }
}
