/*
 * Builds a Button2 from button network data, leaving each missing optional field null. Colors are
 * parsed from strings, the image goes through the injected image mapper, and an HTML header is
 * passed through NavigationHelper.toSpanned while any other header format keeps its raw string.
 */
package app.mapper4

import android.graphics.Color
import app.anniversary.tag.ButtonHeaderNetworkData
import app.anniversary.tag.ButtonLinkType
import app.anniversary.tag.ButtonNetworkData
import app.content.Button2
import app.content.Link
import app.content.LinkType
import images.OptimizedImageMapper
import helpers.NavigationHelper

class ButtonMapper(private val imageMapper: OptimizedImageMapper) {
    /**
     * Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so one
     * bad color fails the whole button.
     */
    fun toButton(button: ButtonNetworkData): Button2 = Button2(
        button.text,
        button.textColor?.let(Color::parseColor),
        button.backgroundColor?.let(Color::parseColor),
        button.linkValue?.let {
            // A Link is built only when a link value exists; a link type without a link value is
            // ignored.
            Link(
                it,
                when(button.linkType) {
                    ButtonLinkType.DEEP_LINK -> LinkType.DEEP_LINK
                    ButtonLinkType.HYPER_LINK -> LinkType.HYPER_LINK
                    else -> LinkType.HYPER_LINK
                }
            )
        },
        button.image?.let { imageMapper.toOptimizedImage(it) },
        button.header?.let { header ->
            if (header.format == ButtonHeaderNetworkData.TextFormat.HTML)
                NavigationHelper.toSpanned(header.value)
            else
                header.value
        }
    )
}
