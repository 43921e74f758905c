/*
 * Handles each chat state event by first dropping stale events, then checking that the service
 * locator can supply the backend and datastore APIs, and then running the UI or transport step
 * that matches the state. States before CLIENT_INFO_ANSWER_RECEIVED switch the content between the
 * empty view and the list view. A timeout before that state shows a message. DEVICE_REGISTERED
 * sends the websocket init messages and may close the socket, and CLIENT_INFO_ANSWER_RECEIVED
 * hides the loader. UI calls run on Dispatchers.Main and transport work on Dispatchers.IO. The
 * static WebsocketTransport.isForceRegistration flag is read and cleared in the DEVICE_REGISTERED
 * branch.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.rest.queries.BackendApi
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.state.ChatStateEvent
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.fragments.ChatFragment
import edna.chatcenter.ui.visual.uiStyle.getFlows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext


/**
 * Обработчик потока состояний чата
 * Отвечает за:
 * - переход между состояниями UI
 * - показ таймаутов и сообщений об ошибках
 * - инициализацию транспорта после регистрации
 * - скрытие лоадера
 */
internal class ChatStateCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<ChatStateEvent> {

    override suspend fun emit(value: ChatStateEvent) {
        val isRegisteredOrLater = value.state >= ChatStateEnum.DEVICE_REGISTERED
        val webSocketCloseScheduled = controller.chatState.isWebSocketCloseScheduled

        // Drops the event when the controller or scope is inactive, or when a websocket close is
        // pending and the state has reached DEVICE_REGISTERED or later, since enum states compare
        // by declaration order.
        if (!controller.isControllerActive || !scope.isActive || isRegisteredOrLater && webSocketCloseScheduled) return

        // демо-режим
        if (controller.demoModeProvider.isDemoModeEnabled && value.state < ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED) {
            // In demo mode, any state earlier than CLIENT_INFO_ANSWER_RECEIVED moves the chat
            // straight to that state, and the rest of this event is skipped.
            controller.chatState.changeState(ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED)
            return
        }

        LoggerEdna.info("ChatState name: ${value.state.name}, isTimeout: ${value.isTimeout}")

        // --- Проверка локатора ---
        try {
            val backendApiLazy = lazy { LocatorContext.locator.resolveInstance(BackendApi::class).instance as BackendApi }
            val datastoreApiLazy = lazy { LocatorContext.locator.resolveInstance(DatastoreApi::class).instance as DatastoreApi }

            // Reading each lazy value forces resolution, so a failed lookup or cast throws here
            // and falls into the catch.
            backendApiLazy.value.javaClass
            datastoreApiLazy.value.javaClass
        } catch (e: Exception) {
            // Falls back to the built-in text when the configured balloon text is null.
            val text = getFlows(controller.appContext).chatFlow.libraryNotInitializedToastErrorText.balloonText
            controller.chatUpdateProcessor.postError(
                TransportException(text ?: "ChatCenter SDK не инициализирован")
            )
            return
        }

        // --- Устанавливаем состояние контента на основе элементов ---
        if (!value.isTimeout && value.state < ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED) {
            val fragment = controller.fragment?.get()
            // Content state is changed only while the error view is hidden, and a null fragment or
            // elements list leaves the current view as it is.
            if (fragment?.isErrorViewNotVisible == true) {
                val elements = controller.fragment?.get()?.elements
                if (elements != null && elements.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        controller.showNoElementsState()
                    }
                } else if (elements != null && elements.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        controller.showElementsState()
                    }
                }
            }
        }

        // --- Таймаут загрузки контента ---
        if (value.isTimeout && controller.chatState.currentState < ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED && controller.isViewStarted) {
            // The timeout check uses the controller's current state, not the event's state. Past
            // SENDING_INIT_USER with a fragment reference, the configured settings text is used.
            // Otherwise the state name is appended to the timeout text, giving for example
            // "Превышен интервал ожидания для запроса (SENDING_INIT_USER)".
            val timeoutMessage = when {
                value.state > ChatStateEnum.SENDING_INIT_USER && controller.fragment != null -> {
                    getFlows(controller.appContext).chatFlow.settingsNotLoadedToastErrorText.balloonText
                }

                else -> {
                    val baseMessage = controller.fragment?.get()
                        ?.getString(R.string.ecc_timeout_message)
                        ?: "Превышен интервал ожидания для запроса"
                    "$baseMessage (${controller.chatState.currentState})"
                }
            }
            withContext(Dispatchers.Main) {
                controller.showTimeoutMessage(timeoutMessage)
            }
            // Stops here so a timeout event never reaches the registration or loader steps.
            return
        }

        // --- Устройство зарегистрировано ---
        if (value.state == ChatStateEnum.DEVICE_REGISTERED) {
            // With a logout pending, the transport is not started and the force flag is left as it
            // is.
            if (controller.chatState.isLogoutScheduled) return

            val transport = lazy {
                LocatorContext.locator.resolveInstance(WebsocketTransport::class).instance as WebsocketTransport?
            }

            // A forced registration counts as active. Otherwise activity means any ChatFragment
            // instance is started, and the result is passed to sendInitMessages.
            var stillActive = (WebsocketTransport.isForceRegistration)

            if (!stillActive) {
                stillActive = ChatFragment.instances.firstOrNull { it.get()?.isStarted == true } != null
            }

            withContext(Dispatchers.IO) {
                val t = transport.value
                // With no transport registered, the force flag is cleared and nothing is sent.
                if (t == null) {
                    WebsocketTransport.isForceRegistration = false
                    return@withContext
                }
                t.sendInitMessages(stillActive)

                delay(100)

                // After the 100 ms pause, activity is checked again by resumed state. A forced
                // registration with no resumed fragment closes the socket unless the config keeps
                // it open, and a null config counts as not keeping it.
                stillActive = ChatFragment.instances.firstOrNull { it.get()?.isResumed == true } != null

                if (!stillActive && WebsocketTransport.isForceRegistration) {
                    if (controller.chatConfig?.keepWebSocketActive != true) {
                        t.forceCloseWebSocket()
                    }
                }

                WebsocketTransport.isForceRegistration = false
            }
            return
        }

        // --- Скрываем лоадер, если контент загружен ---
        if (value.state == ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED) {
            // Reached only for states that no earlier branch returned from.
            controller.hideLoaderAfterChatEnterFlow()
        }
    }
}
