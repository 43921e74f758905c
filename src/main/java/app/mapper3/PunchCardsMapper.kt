/*
 * Builds a punch card widget from its network data, mapping the pop-ups first and handing that
 * full list to the card mapper for every card.
 */
package app.mapper3

import app.coupon.OfferDetailsMapper
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty3.PunchComparisonPopUp
import widget.PunchCardWidget
import io.offers.mapping.ButtonConfig

class PunchCardsMapper(
    val punchCardObjectMapper: OfferDetailsMapper,
    val popUpNetworkDataMapper: ButtonConfig
) {

    /** The loyalty feed's punch card widget (the feed mapping's punch card branch, moved here). */
    fun map(feedObject: PunchCardWidgetNetworkData): PunchCardWidget {
        // A missing pop-up button stays null, and missing notification or swap texts become empty
        // strings.
        val comparisonPopUps = feedObject.popUps.map {

            val button = it.buttonPopUp?.let(
                popUpNetworkDataMapper
                    .buttonNetworkDataMapper::toButton
            )

            PunchComparisonPopUp(
                compareResult = it.comparator,
                replacementWarning = it.notificationText.orEmpty(),
                replacementDescription = it.swapTitle.orEmpty(),
                warningIconTintColor = it.iconColor,
                button = button
            )
        }

        val punchCards = feedObject.loyaltyObjectsList.map {
            punchCardObjectMapper.map(it, comparisonPopUps)
        }

        // subscribedPunch is the first subscribed card, or null when none is subscribed. If two
        // are subscribed, the earlier one in the list wins.
        return PunchCardWidget(
            id = feedObject.id,
            subscribedPunch = punchCards.firstOrNull { it.subscribed },
            backgroundImageUrl = feedObject.backgroundImage,
            punchCards = ArrayList(punchCards),
            popUps = ArrayList(comparisonPopUps)
        )
    }
}
