/*
 * Widget data with two buttons and a mutable list of loyalty bonus items, under one id.
 */
package widget

import app.content.Button
import bonus.widget.BonusSpendWidgetItem as LoyaltyBonus

data class BonusSpendWidget(
    val id: String,
    val button: Button,
    val bannerButton: Button,
    val loyaltyBonuses: ArrayList<LoyaltyBonus>
) : Widget()
