/*
 * Pairs a message id with its MessageStatus; correlationId is mutable, unlike the other two
 * fields.
 */
package edna.chatcenter.core.transport.websocketGate.responses

import edna.chatcenter.core.models.MessageStatus

internal data class Status(var correlationId: String?,
                           val messageId: String? = null,
                           val status: MessageStatus)
