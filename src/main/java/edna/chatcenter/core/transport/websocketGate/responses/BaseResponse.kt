/*
 * Holds an action, raw JSON data and a correlation id, all nullable and null by default.
 */
package edna.chatcenter.core.transport.websocketGate.responses

import com.google.gson.JsonObject
import edna.chatcenter.core.transport.websocketGate.Action

internal class BaseResponse {
    val action: Action? = null
    val data: JsonObject? = null
    val correlationId: String? = null
}
