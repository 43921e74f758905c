/*
 * Builds a Partner, defaulting a null header to empty text and mapping any link through
 * ButtonMapper.
 */
package app.mapper4

import app.anniversary.tag.PartnerNetworkData
import app.content.Partner

class TextWithButtonMapper(private val buttonMapper: ButtonMapper) {
    fun toTextWithButton(textWithButton: PartnerNetworkData): Partner = Partner(
        textWithButton.header.orEmpty(),
        textWithButton.image,
        textWithButton.link?.let(buttonMapper::toButton)
    )
}
