// Stand-in for the chat SDK's permission descriptions (the SDK is not served by any registry): which permission a
// description dialog explains.
package edna.chatcenter.ui.visual.styles.permissions

enum class PermissionDescriptionType { RECORD_AUDIO }
