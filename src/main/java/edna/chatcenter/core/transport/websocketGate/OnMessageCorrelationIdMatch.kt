/*
 * A QuestionDTO predicate that is true only when its correlationId equals the questionSendingId
 * given at construction.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.models.QuestionDTO

private class OnMessageCorrelationIdMatch(
    private val questionSendingId: String
) : (QuestionDTO) -> Boolean {
    override fun invoke(it: QuestionDTO) = it.correlationId == questionSendingId
}
