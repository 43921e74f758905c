/*
 * Groups optional overrides for the search result list: item text colours, divider, arrow drawable
 * and tint, empty-results image and text, and background colour.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Every field defaults to null and sits in the constructor, so SearchResultsStyle() sets nothing,
 * named arguments set only the chosen fields, and equality and copy cover all ten.
 */
data class SearchResultsStyle(
    @ColorRes var searchResultsItemNameTextColor        : Int?  = null,
    @ColorRes var searchResultsItemMessageTextColor     : Int?  = null,
    @ColorRes var searchResultsItemDateTextColor        : Int?  = null,
    @ColorRes var searchResultsDividerColor             : Int?  = null,
    @DrawableRes var searchResultsItemRightArrowDrawable    : Int?  = null,
    @ColorRes var searchResultsItemRightArrowTintColor      : Int?  = null,
    @DrawableRes var searchResultsNoItemsImageDrawable      : Int?  = null,
    var searchResultsNoItemsText        : String?  = null,
    @ColorRes var searchResultsNoItemsTextColor         : Int?  = null,
    @ColorRes var backgroundColor                       : Int?  = null,
)
