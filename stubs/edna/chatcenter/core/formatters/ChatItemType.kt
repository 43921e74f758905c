// Stand-in for the chat SDK's message types (the SDK is not served by any registry).
package edna.chatcenter.core.formatters

enum class ChatItemType {
    MESSAGE, TYPING, OPERATOR_JOINED, OPERATOR_LEFT, THREAD_ENQUEUED, THREAD_WILL_BE_REASSIGNED,
    AVERAGE_WAIT_TIME, THREAD_CLOSED, REQUEST_CLOSE_THREAD, SURVEY, UNKNOWN;

    companion object {
        fun fromString(value: String?): ChatItemType = entries.firstOrNull { it.name.equals(value, true) } ?: UNKNOWN
    }
}
