// Stand-in for the chat SDK's connection state (the SDK is not served by any registry).
package edna.chatcenter.core.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class ChatStateEnum {
    LOGGED_OUT, LOGGING_IN, DEVICE_REGISTERED, SENDING_INIT_USER, CLIENT_INFO_ANSWER_RECEIVED,
    INIT_USER_SENT, SETTINGS_LOADED, ATTACHMENT_SETTINGS_LOADED, READY
}

data class ChatStateEvent(val state: ChatStateEnum, val isTimeout: Boolean = false)

data class ConfigLoadedEvent(
    val isLoaded: Boolean,
    val isAttachmentSettingsLoaded: Boolean,
    val isSettingsLoaded: Boolean,
    val isError: Boolean,
    val registerAtFirstStart: Boolean,
    val error: Any? = null,
)

class ChatState {
    private val events = MutableStateFlow(ChatStateEvent(ChatStateEnum.LOGGED_OUT))
    val stateFlow: StateFlow<ChatStateEvent> get() = events
    var isLogoutScheduled = false
    var isWebSocketCloseScheduled = false

    @get:JvmName("currentStateValue")
    val currentState: ChatStateEnum get() = events.value.state

    fun getCurrentState(): ChatStateEnum = currentState

    fun changeState(state: ChatStateEnum, isTimeout: Boolean = false) {
        events.value = ChatStateEvent(state, isTimeout)
    }
}
