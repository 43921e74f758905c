/*
 * Applies one loaded page of history to the chat controller and decides whether to request another
 * page. It is invoked with the loading coroutine's scope. While that scope is active, it shows the
 * items if the view is started, updates consult state and clears the downloading flag. It then
 * either calls loadHistory again from the last item's timestamp, or finishes by notifying the
 * callback, refreshing unread counts and hiding the loader.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.transport.HistoryLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class HistoryLoadedCallbackAction(
    private val pair: Pair<ConsultInfo?, List<ChatItem>>,
    private val untilCondition: ((List<ChatItem>) -> Boolean)?,
    private val loadToTheEnd: Boolean,
    private val isAllMessagesDownloaded: Boolean,
    private val controller: ChatController,
    private val isAfterAnchor: Boolean?,
    private val callback: HistoryLoader.HistoryLoadingCallback?
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        if (coroutineScope.isActive) {

            val consultInfo = pair.first
            val historyChatItems: List<ChatItem> = pair.second
            // Example: a condition that returns false for this page means keep going; a null
            // condition never forces continuation.
            val needToContinueDownloading: Boolean = untilCondition != null && !untilCondition.invoke(historyChatItems)

            //Флаг для продолжения загрузки, если нужно загрузить до конца
            //или если не выполнено условие untilCondition
            val shouldLoadNextPortion = (loadToTheEnd || needToContinueDownloading)
                    && !isAllMessagesDownloaded && historyChatItems.isNotEmpty()

            if (controller.isViewStarted()) {
                // Avatars are set on the page before it is shown, and the updated list is also
                // what the consult handlers below see.
                val updatedItems: List<ChatItem> = controller.setLastAvatars(historyChatItems)
                if (controller.fragment != null) {
                    controller.fragment?.get()?.hideErrorView()
                    controller.fragment?.get()?.addChatItems(updatedItems, isFromHistory = true)
                    // Consult state, quick replies and input availability change only when the
                    // page carries consult info.
                    consultInfo?.let { info ->
                        controller.consultWriter.currentConsultInfo = info
                        controller.fragment?.get()?.setStateConsultConnected(info)

                        // Quick replies are handled only when no anchor direction was given.
                        if (isAfterAnchor == null) controller.handleQuickReplies(updatedItems)

                        controller.handleInputAvailability(updatedItems)
                    }
                }
                // Pending schedule info is promoted whenever the view is started, even if no
                // fragment is set.
                controller.currentScheduleInfo = controller.tempScheduleInfo
            }
            controller.isDownloadingMessages = false
            LoggerEdna.info("История загружена, чат экрана активен = ${controller.isViewStarted()}")

            if (shouldLoadNextPortion) {
                // last() cannot fail here because shouldLoadNextPortion requires a non-empty page.
                var lastChatItemDateStamp: Long = historyChatItems.last().timeStamp

                LoggerEdna.info("Загружаю очередную порцию сообщений после времени: $lastChatItemDateStamp, после данного времени: $isAfterAnchor")
                // Follow-up pages use loadUntilTheEnd = true and pass the same callback on, so
                // this branch does not notify it.
                controller.loadHistory(
                    lastChatItemDateStamp,
                    isAfterAnchor,
                    loadUntilTheEnd = true,
                    callback = callback
                )
            } else {
                // Only this page's items reach the callback.
                callback?.onLoaded(historyChatItems)

                UnreadMessagesController.refreshUnreadMessagesCount()

                controller.hideLoaderAfterChatEnterFlow()
            }

        } else {
            // A cancelled scope drops the page: nothing is shown and the callback is not notified.
            controller.isDownloadingMessages = false
        }
    }
}
