// Stand-in for the chat SDK's UI configuration (the SDK is not served by any registry).
package edna.chatcenter.ui.visual

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig

class ChatConfig(
    transportConfig: ChatTransportConfig,
    networkConfig: ChatNetworkConfig,
    keepWebSocketActive: Boolean = false,
    val autoScrollToLatest: Boolean = false,
    val linksPreviewEnabled: Boolean = false,
    val voiceRecordingEnabled: Boolean = true,
    val permissionsDescriptionDialogsEnabled: Boolean = false,
    val searchEnabled: Boolean = false,
    isShowClientFullNameInMessage: Boolean = true,
    val surveyCompletionDelay: Int = 2,
    val typingIntervalSeconds: Int = 0,
    val demoModeEnabled: Boolean = false,
    val chatTitle: String? = null,
    val notificationId: Int = 0,
    val chatSubtitle: String? = null,
) : ChatConfigCore(transportConfig, networkConfig, keepWebSocketActive, 30, isShowClientFullNameInMessage) {
    var isUserInputEnabled: Boolean = true
        private set

    fun setUserInputEnabled(enabled: Boolean) { isUserInputEnabled = enabled }
}
