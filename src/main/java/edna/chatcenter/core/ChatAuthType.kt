package edna.chatcenter.core

enum class ChatAuthType {
    HEADERS, COOKIES;

    override fun toString(): String {
        return name.lowercase()
    }
    companion object {
        fun fromString(stringValue: String?): ChatAuthType {
            // Null or unrecognised values fall back to HEADERS; matching ignores case.
            return entries.find { it.name.equals(stringValue, ignoreCase = true) } ?: HEADERS
        }
    }
}
