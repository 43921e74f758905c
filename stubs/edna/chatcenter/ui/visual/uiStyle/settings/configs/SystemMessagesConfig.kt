// Stand-in for the chat SDK's system message styles (the SDK is not served by any registry): the
// operator search, schedule, rating and thread resolution rows.
package edna.chatcenter.ui.visual.uiStyle.settings.configs

import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

data class RatingStyle(
    var ratingHeaderText: TextMessageStyle,
    var askForRateText: TextMessageStyle,
    var thanksForRateText: TextMessageStyle,
) : Serializable

data class SystemMessagesConfig(
    var showOperatorSearchingLoader: Boolean,
    var scheduleIcon: ImagesChatStyle,
    var scheduleMessage: TextMessageStyle,
    var ratingStyle: RatingStyle,
    var approveRequest: TextMessageStyle,
    var denyRequest: TextMessageStyle,
    var requestToResolve: TextMessageStyle,
) : Serializable
