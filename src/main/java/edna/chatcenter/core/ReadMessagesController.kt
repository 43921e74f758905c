package edna.chatcenter.core

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class ReadMessagesController(
    val database: DatabaseHolder,
    private val chatUpdateProcessor: ChatUpdateProcessor
) {
    private var coroutineScope: CoroutineScope? = null
    private val sendQueue = ConcurrentHashMap.newKeySet<String>()
    private val alreadySentMessages = ConcurrentHashMap.newKeySet<String>()

    private fun updateInDatabase(messages: List<String>) {
        // Runs on the observer scope, so stopObserve also cancels pending database updates.
        coroutineScope?.launch {
            messages.forEach {
                database.setMessageWasRead(it)
            }
            UnreadMessagesController.refreshUnreadMessagesCount()
        }
    }

    fun getQueuedReadMessages(): List<String> {
        return sendQueue.toList()
    }

    fun markMessagesAsRead(messages: List<String>?) {
        messages ?: return
        val messageIds = messages.filterNotNull()
        LoggerEdna.info("ReadMessagesController. Request to send the read messages: [${messages.joinToString()}]")
        val pack = messageIds.toMutableList()
        // Ids already confirmed as sent are dropped, so repeated requests for the same message are
        // not sent again.
        pack.removeAll(alreadySentMessages.toList())
        sendQueue.addAll(pack)
        // The first request after the observer was stopped, or before it ever started, restarts
        // the sending loop.
        if (coroutineScope?.isActive != true) {
            startObserve()
        }
    }

    fun startObserve() {
        // Cancelling the old scope first keeps at most one sending loop per controller.
        coroutineScope?.cancel()
        coroutineScope = CoroutineScope(Dispatchers.IO)
        LoggerEdna.info("ReadMessagesController. Starting observer of read messages sending")
        coroutineScope?.launch {
            while (this.isActive) {
                if (sendQueue.size > 0) {
                    val messagesList = sendQueue.toMutableList()
                    val markAsRead = System.currentTimeMillis()
                    LoggerEdna.info("ReadMessagesController. Sending read messages: [${messagesList.joinToString()}]")
                    try {
                        val transport by lazy {
                            LocatorContext.locator.resolveInstance(WebsocketTransport::class).instance
                                as WebsocketTransport
                        }
                        transport.sendReadStatuses(messagesList)
                        // mark those messages as read in the database
                        updateInDatabase(messagesList)
                        //mark messages as already sent
                        alreadySentMessages.addAll(messagesList)
                        //remove this messages from sending messages queue
                        sendQueue.removeAll(messagesList.toSet())
                        // Limits sending to one batch per second: a send taking 300 ms is followed
                        // by a 700 ms wait.
                        val markAsReadTime = System.currentTimeMillis() - markAsRead
                        if (markAsReadTime < 1000) {
                            delay(1000 - markAsReadTime)
                        }
                    } catch (e: Exception) {
                        LoggerEdna.info("RestQuery", "error on messages read : [${messagesList.joinToString()}]")
                        chatUpdateProcessor.postError(TransportException(
                            e.localizedMessage.takeIf { !it.isNullOrBlank() } ?: e.message
                        ))
                        delay(1000)
                    }
                } else {
                    delay(1000)
                }
            }
        }
    }

    fun stopObserve() {
        LoggerEdna.info("ReadMessagesController. Stopping observer of read messages sending")
        coroutineScope?.cancel()
    }

}
