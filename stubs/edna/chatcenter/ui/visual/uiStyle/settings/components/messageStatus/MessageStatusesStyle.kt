// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus

import java.io.Serializable

data class MessageStatusesStyle(
    val messageSendingStatusIcon: Int? = null,
    val messageSendingStatusColor: Int? = null,
    val messageSentStatusIcon: Int? = null,
    val messageSentStatusColor: Int? = null,
    val messageDeliveredStatusIcon: Int? = null,
    val messageDeliveredStatusColor: Int? = null,
    val messageReadStatusIcon: Int? = null,
    val messageReadStatusColor: Int? = null,
    val messageFailedStatusIcon: Int? = null,
    val messageFailedStatusColor: Int? = null,
) : Serializable
