/*
 * Carries a message id and a status string; toString prints both fields explicitly.
 */
package edna.chatcenter.core.transport.websocketGate.requests

data class MessageStatusRequestData(val messageId: String,
                                    val status: String) {
    override fun toString(): String {
        return "MessageStatusRequestData(messageId=$messageId, status=$status)"
    }
}
