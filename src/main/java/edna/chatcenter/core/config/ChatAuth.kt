package edna.chatcenter.core.config

import edna.chatcenter.core.ChatAuthType

/**
 * Class containing a minimal user information for
 * authorization process
 *
 * @param token the token for chat authorization
 *
 * @param scheme the scheme of authorization
 *
 * @param signature Additional option for setting the authorization header
 */
data class ChatAuth(
    val token: String?,
    val scheme: String?,
    val method: ChatAuthType = ChatAuthType.HEADERS,
    val signature: String?,
    val isEncrypted: Boolean = false
)
