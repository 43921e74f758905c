// Stand-in for the chat SDK's enums (the SDK is not served by any registry).
package edna.chatcenter.core.models.enums

enum class AttachmentStateEnum { PENDING, READY, ERROR, ANY }

enum class ModificationStateEnum { NONE, EDITED, DELETED }

enum class ChatApiVersion { V1, V2;
    companion object {
        fun getDefaultApiVersionEnum(): ChatApiVersion = V2
    }
}
