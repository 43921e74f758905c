package app.media

import app.anniversary.description.TextNetworkData
import helpers.NavigationHelper

/** A description text of the server's content as it is shown: HTML styled, plain text as it is. */
class DescriptionMapper {
    fun map(text: TextNetworkData): CharSequence =
        if (text.format() == TextNetworkData.Format.HTML) NavigationHelper.toSpanned(text.value()) else text.value().orEmpty()
}
