/*
 * Maps the programme's details, shown before the user joins, to the screen's model using the tag
 * and button mappers. The preview, header and short plus full description are always built. The
 * tag appears only when present and visible, and the prize list only when there are prizes. The
 * policy text goes to policyInfo, outside the block list.
 */
package app.promo.mapper

import app.loyalty3.EcomLoyaltyUnsubscribedDetails
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.SubscribedDescription
import app.promo.details.UnsubscribedPrizes
import buttonmapping.ButtonMapper
import mapper.style.StyledTextMapper
import prize.UnsubscribedPrizeItemUiModel
import prize.UnsubscribedPrizeListUiModel
import textutils.toSpannedString

/**
 * The online-shopping loyalty programme's details before joining: the picture, title, tag, the description,
 * the prizes (each with what it takes to win it), the policy under the list and the join button.
 */
class EcomLoyaltyUnsubscribedMapper(
    private val tagMapper: StyledTextMapper,
    private val buttonMapper: ButtonMapper,
) {
    /**
     * An empty presents list drops the whole prize block rather than showing an empty list.
     * ECOMMERCE_PRIZE_LIST is passed as both of the block's last two arguments. The button and the
     * policy stay null when the source has none.
     */
    fun mapToViewModel(source: EcomLoyaltyUnsubscribedDetails): PromoDetailsFragmentUiModel = PromoDetailsFragmentUiModel(
        promoDetailsItems = listOfNotNull(
            PromoDetailsPreviewUiModel(source.backgroundImageUrl, null, source.optimizedImage),
            PromoDetailsHeaderUiModel(source.header, source.textAboveHeader, null),
            source.tag?.takeIf { it.isVisible }?.let { PromoDetailsTagUiModel(tagMapper.map(it)) },
            SubscribedDescription(source.shortDescription.toSpannedString(), source.description.toSpannedString()),
            source.presents.takeIf { it.isNotEmpty() }?.let { presents ->
                UnsubscribedPrizes(
                    UnsubscribedPrizeListUiModel(
                        source.presentDetails,
                        presents.map {
                            // The presents keep their order; a null title becomes an empty string,
                            // and the other fields pass through unchanged.
                            UnsubscribedPrizeItemUiModel(it.backgroundColor, it.title.orEmpty(), it.text, it.requiredTask, it.backgroundImage, it.tag)
                        },
                    ),
                    PromoDetailsItemType.ECOMMERCE_PRIZE_LIST,
                    PromoDetailsItemType.ECOMMERCE_PRIZE_LIST,
                )
            },
        ),
        button = source.button?.let(buttonMapper::map),
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header,
        policyInfo = source.policy?.toSpannedString(),
        isSubscribed = source.subscribed,
    )
}
