/*
 * Wraps an optional list of Status entries, and toString prints that list.
 */
package edna.chatcenter.core.transport.websocketGate.responses

internal data class GetStatusesData(val statuses: List<Status>? = null) {
    override fun toString(): String = "GetStatusesData(statuses=$statuses)"
}
