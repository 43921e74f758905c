/*
 * Immutable description of a roulette screen: header texts, optional tag, warning, footer and
 * offer, partner list and the prize block.
 */
package app.game

import app.common3.Tag
import app.content.Partner

data class RouletteInfo(
    val header: String,
    val tag: Tag?,
    val warning: String?,
    val shortDescription: String,
    val description: String,
    val partners: List<Partner>,
    val footer: RouletteFooter?,
    val prizes: RoulettePrizes,
    val offer: RouletteOffer?
)
