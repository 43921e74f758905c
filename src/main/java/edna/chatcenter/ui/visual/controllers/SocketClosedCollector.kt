/*
 * Reacts to socket-closed codes by restarting device registration. When the fragment is resumed
 * and the controller is waiting to register, it switches the chat state to logging in and asks the
 * websocket to send registration.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.injectNullable
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SocketClosedCollector<T>(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val isCurrent = controller.fragment?.get()?.isResumed ?: false
        // The transport may be absent, and then the state still changes and the flag is still
        // cleared.
        val websocket by injectNullable<WebsocketTransport>()
        if (scope.isActive && isCurrent && (controller.isWaitingForSendRegisterDevice) && controller.isControllerActive) {
            controller.chatState.changeState(ChatStateEnum.LOGGING_IN)
            websocket?.sendRegisterDevice(false)
            // Clearing the flag stops later emissions from repeating registration until the flag
            // is set again.
            controller.isWaitingForSendRegisterDevice = false
        }
    }
}
