/*
 * Turns promo toggle network data into the matching PromoToggle kind, chosen by subtype. A
 * conditions toggle keeps its link text, its condition text and its link value, while a mailing
 * toggle keeps only its text.
 */
package app.mapper4

import app.anniversary.tag.AcceptConditionsToggleNetworkData
import app.anniversary.tag.AcceptMailingToggleNetworkData
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.PromoToggle
import app.anniversary.tag.PromoToggleNetworkData

object SourceItemMapper {
    /**
     * No else branch: this when compiles only while these two cases cover every PromoToggleNetworkData subtype.
     */
    fun toSourceItem(sourceItem: PromoToggleNetworkData): PromoToggle = when(sourceItem) {
        is AcceptConditionsToggleNetworkData -> {
            // A missing link value becomes an empty string, so the toggle never carries a null
            // link.
            AcceptConditionsToggle(
                sourceItem.linkText,
                sourceItem.acceptConditionText,
                sourceItem.linkValue.orEmpty()
            )
        }
        is AcceptMailingToggleNetworkData -> {
            AcceptMailingToggle(
                sourceItem.acceptMailingText
            )
        }
    }
}
