package widget

import app.content.Button

/**
 * equals compares loyaltyBonuses by content; copy() reuses the same mutable list.
 */
data class ObbeVoWidget(
    val id: String,
    val button: Button,
    val bannerButton: Button,
    val loyaltyBonuses: ArrayList<LoyaltyBonus>
) : Widget()
