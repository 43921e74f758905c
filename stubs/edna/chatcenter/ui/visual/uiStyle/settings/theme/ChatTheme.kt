// Stand-in for the chat SDK's theme values (the SDK is not served by any registry): the colours,
// images and texts of the chat's default theme, as resource ids of the chat's own resources.
package edna.chatcenter.ui.visual.uiStyle.settings.theme

import edna.chatcenter.ui.R
import java.io.Serializable

class ChatColors : Serializable {
    val main = R.color.ecc_accent
    val background = R.color.ecc_background
    val text = R.color.ecc_outgoing_message_text
    val secondaryText = R.color.ecc_secondary_text
    val disabled = R.color.disabled_icons_color
    val buttonsDefaultText = main
    val buttonsDefaultStroke = main
    val chatErrorScreenButtonText = background
    /** The retry button's tint: enabled, pressed, disabled. */
    val chatButtonTintColorStateList = intArrayOf(main, R.color.ecc_outgoing_bubble, disabled)
    val searchResultBackground = background
    val searchResultsItemNameText = text
    val searchResultsItemMessageText = secondaryText
    val searchResultsItemDateText = secondaryText
    val searchResultsDivider = R.color.ecc_incoming_bubble
    val searchResultsItemRightArrowTint = secondaryText
    val searchResultNoItemsText = secondaryText
}

class ChatImages : Serializable {
    val searchResultsItemRightArrow = R.drawable.ecc_ic_back
    val searchResultNoItemsImage = R.drawable.ecc_image_placeholder
    val imagePlaceholder = R.drawable.ecc_image_placeholder
}

class ChatTexts : Serializable {
    val allow = R.string.ecc_allow
    val close = R.string.ecc_close
    val retry = R.string.ecc_retry
    val searchResultNoItems = R.string.ecc_search_no_items
}

/** The chat's fonts: the platform's unless an app sets its own. */
class ChatTypography : Serializable
