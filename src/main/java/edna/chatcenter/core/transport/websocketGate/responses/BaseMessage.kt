/*
 * Holds one message's notification, id, send time and raw JSON content, each nullable and null by
 * default.
 */
package edna.chatcenter.core.transport.websocketGate.responses

import com.google.gson.JsonObject

class BaseMessage {
    val notification: String? = null
    val messageId: String? = null
    val sentAt: String? = null
    val content: JsonObject? = null
}
