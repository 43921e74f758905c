/*
 * Turns transport exceptions into UI feedback while the view is started. A send-message failure
 * after client info has been received only marks that message as failed by its correlation id.
 * Otherwise a network exception shows the configured network error text, and any other exception
 * shows its own message only if the fragment is resumed. Both of these cases are logged.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.NetworkException
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.visual.uiStyle.getFlows

import kotlinx.coroutines.flow.FlowCollector

internal class TransportExceptionCollector(
    private val controller: ChatController
) : FlowCollector<TransportException> {
    override suspend fun emit(value: TransportException) {
        if (controller.isViewStarted) {
            if (controller.chatState.getCurrentState() == ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED
                && value.message?.contains("SEND_MESSAGE") == true
            ) {
                if (!value.correlationId.isNullOrBlank()) {
                    controller.fragment?.get()?.setMessageState(
                        value.correlationId,
                        messageId = null,
                        MessageStatus.FAILED
                    )
                }
                // Returning here skips the error view and the log, so a failed send in this state
                // never replaces the chat with an error screen.
                return
            }

            if (value is NetworkException) {
                val errorText = controller.appContext.getString(
                    getFlows(controller.appContext).chatFlow.errorScreenMessage.networkErrorText
                )
                // Unlike the branch below, this is shown without checking that the fragment is
                // resumed.
                controller.fragment?.get()?.showErrorView(errorText)
            } else {
                controller.fragment?.get()?.run {
                    if (isResumed) showErrorView(value.message)
                }
            }
            LoggerEdna.error("subscribeToTransportException ", value)
        }
    }
}
