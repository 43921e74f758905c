/*
 * Holds the style settings for the chat search screen: search-bar parts, result-list colours and
 * drawables, and the empty-results image and text. Sub-styles start as null, while the flat result
 * settings take their defaults from the given theme colours, images and texts when the object is
 * built.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

/**
 * Equality, hashCode, toString and copy use only the four constructor values, so instances with
 * different body properties can compare equal, and copy resets every body property to its default.
 */
data class SearchChatComponent (
    internal val context     : Context,
    internal val colors : ChatColors,
    internal val images : ChatImages,
    internal val texts  : ChatTexts,
) : java.io.Serializable, ComponentStyle {
    var clearSearch           : IconButtonChatStyle?     = null
    var searchIcon            : IconButtonChatStyle?     = null
    var searchTitleText       : TextMessageStyle?        = null
    var searchSubtitleText    : TextMessageStyle?        = null
    var textInput             : InputChatStyle?          = null
    @ColorRes var searchLoaderColor  : Int?              = null
    var searchResultsStyle    : SearchResultsStyle?      = null

    /**
     * Theme values are read once at construction, so later changes to colors or images do not
     * reach these fields.
     */
    var searchResultBackground  : Int = colors.searchResultBackground
    @ColorRes var searchResultsItemNameTextColor      : Int = colors.searchResultsItemNameText
    @ColorRes var searchResultsItemMessageTextColor   : Int = colors.searchResultsItemMessageText
    @ColorRes var searchResultsItemDateTextColor      : Int = colors.searchResultsItemDateText
    @ColorRes var searchResultsDividerColor           : Int = colors.searchResultsDivider
    @DrawableRes var searchResultsItemRightArrowDrawable  : Int = images.searchResultsItemRightArrow
    @ColorRes var searchResultsItemRightArrowTintColor    : Int = colors.searchResultsItemRightArrowTint
    @DrawableRes var searchResultsNoItemsImageDrawable    : Int = images.searchResultNoItemsImage
    /**
     * Resolved through the context at construction, so it keeps the configuration current then and
     * throws if texts.searchResultNoItems is not a valid string resource.
     */
    var searchResultsNoItemsText        : String = context.getString(texts.searchResultNoItems)
    @ColorRes var searchResultsNoItemsTextColor       : Int = colors.searchResultNoItemsText
}
