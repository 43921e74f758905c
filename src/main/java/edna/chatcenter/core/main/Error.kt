/*
 * Holds an error code, message and optional stack trace, with equality and hashing overridden so
 * two instances built from equal trace elements match.
 */
package edna.chatcenter.core.main

data class Error(
    val code: Int,
    val message: String,
    val stacktrace: Array<StackTraceElement>? = null
) {
    // The stack trace is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Error

        if (code != other.code) return false
        if (message != other.message) return false
        if (stacktrace != null) {
            if (other.stacktrace == null) return false
            if (!stacktrace.contentEquals(other.stacktrace)) return false
        } else if (other.stacktrace != null) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        // Fields are mixed with multiplier 31; a null trace adds 0, consistent with equals
        // treating two null traces as equal.
        result = 31 * result + (stacktrace?.contentHashCode() ?: 0)
        return result
    }
}
