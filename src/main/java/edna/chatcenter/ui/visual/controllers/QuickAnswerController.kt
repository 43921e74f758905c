/*
 * Connects QuickAnswerActivity to the stored chat and to the message sender. onBind keeps the
 * activity only through a weak reference, then on a main-thread scope reads chat items from the
 * database, finds the last ConsultPhrase on a background dispatcher and hands it to the activity.
 * onUserAnswer forwards a reply to ChatController when the service locator can supply one.
 * onDestroy cancels the scope, so later onBind calls launch nothing.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.transport.Transport
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.ui.visual.activities.QuickAnswerActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

//класс для взаимодействия с QuickAnswerActivity
class QuickAnswerController {

    private var activity: WeakReference<QuickAnswerActivity>? = null
    private val database: DatabaseHolder by inject()
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    //получение объекта для отправки сообщений
    private val chatController: ChatController?
        get() = try {
            // The lazy delegate is local, so the locator is queried again on every read; a failed
            // lookup or a wrong type yields null, and onUserAnswer then sends nothing.
            val chatController: ChatController? by lazy {
                LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController
            }
            chatController
        } catch (exception: Exception) {
            null
        }

    companion object {
        /**
         * Each read builds a new controller, so callers never share a bound activity or scope.
         */
        val instance: QuickAnswerController
            get() = QuickAnswerController()
    }

    internal val transport: Transport?
        get() = try {
            val transport: WebsocketTransport by inject()
            transport
        } catch (exception: Exception) {
            null
        }

    fun onBind(activity: QuickAnswerActivity) {
        LoggerEdna.info("onBind in QuickAnswerController")
        this.activity = WeakReference(activity)

        coroutineScope.launch {
            val chatItems = database.getChatItems(0, -1)
            LoggerEdna.info("Получаем непрочитанное сообщение от оператора из базы данных")
            val def = async(Dispatchers.Default) {
                // Yields null when no ConsultPhrase is stored, and that null is still passed to
                // setLastUnreadMessage.
                return@async chatItems.findLast { it is ConsultPhrase } as? ConsultPhrase
            }

            // After onDestroy cancels the scope, this returns before the activity is updated.
            if (!isActive) {
                LoggerEdna.info("Закрываем QuickAnswerActivity, так как coroutineScope.isActive != true")
                return@launch
            }

            // Получаем последнее сообщение от оператора из бд
            val lastMessageFromOperator = def.await()
            this@QuickAnswerController.activity?.get()?.setLastUnreadMessage(lastMessageFromOperator)
        }
    }

    fun onDestroy() {
        coroutineScope.cancel()
    }

    // передача сообщения для дальнейшей отправки
    fun onUserAnswer(upcomingUserMessage: UpcomingUserMessage) {
        LoggerEdna.info("onUserAnswer")
        chatController?.onUserInput(upcomingUserMessage)
    }
}
