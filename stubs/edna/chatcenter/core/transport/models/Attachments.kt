// Stand-in for the chat SDK's attachment settings (the SDK is not served by any registry).
package edna.chatcenter.core.transport.models

data class AttachmentSettings(val maxSize: Int = 30, val fileExtensions: List<String> = emptyList())

data class ContentAttachmentSettings(val content: AttachmentSettings?)

data class Attachment(val name: String?, val result: String?, val isSelfie: Boolean = false)
