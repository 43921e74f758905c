// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids (here: one plain status
// mark, coloured by the state).
package edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus

import edna.chatcenter.ui.R
import java.io.Serializable

data class MessageStatusesStyle(
    val messageSendingStatusIcon: Int = R.drawable.ecc_ic_message_status,
    val messageSendingStatusColor: Int = R.color.ecc_secondary_text,
    val messageSentStatusIcon: Int = R.drawable.ecc_ic_message_status,
    val messageSentStatusColor: Int = R.color.ecc_secondary_text,
    val messageDeliveredStatusIcon: Int = R.drawable.ecc_ic_message_status,
    val messageDeliveredStatusColor: Int = R.color.ecc_accent,
    val messageReadStatusIcon: Int = R.drawable.ecc_ic_message_status,
    val messageReadStatusColor: Int = R.color.ecc_accent,
    val messageFailedStatusIcon: Int = R.drawable.ecc_ic_message_status,
    val messageFailedStatusColor: Int = R.color.ecc_unread_sticker,
) : Serializable
