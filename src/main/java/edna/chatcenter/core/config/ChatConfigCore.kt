package edna.chatcenter.core.config

import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig

/**
 * This class defines the core configuration
 * of the chat.
 *
 * @param transportConfig transport configuration.
 * @param networkConfig the network configuration
 * @param keepWebSocketActive set true if you want to have a permanent web socket connection.
 * Default value is false.
 * @param historyLoadingCount The count of messages to load on each request when the history of a certain
 * dialogue is fetched. The default count is 30 messages.
 *
 * @param isShowClientFullNameInMessage - if this parameter is false then the localized "you" string instead of real client's name will be shown above message
 */
open class ChatConfigCore(
    val transportConfig: ChatTransportConfig,
    val networkConfig: ChatNetworkConfig,
    var keepWebSocketActive: Boolean = false,
    val historyLoadingCount: Int = 30,
    val isShowClientFullNameInMessage: Boolean = true,

) {
    /**
     * This flag sets the state for using HTTP logging on network requests and responses
     */
    var enableHttpStandardLogging = false
}
