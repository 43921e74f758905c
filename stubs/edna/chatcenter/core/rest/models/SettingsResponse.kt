// Stand-in for the chat SDK's settings answer (the SDK is not served by any registry).
package edna.chatcenter.core.rest.models

import edna.chatcenter.core.transport.models.ContentAttachmentSettings

data class SettingsResponse(val clientNotificationDisplayType: String?, val registerAtFirstStart: Boolean = false)

data class ConfigResponse(val settings: SettingsResponse?, val attachmentSettings: ContentAttachmentSettings?)
