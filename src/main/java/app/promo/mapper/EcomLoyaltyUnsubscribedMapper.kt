package app.promo.mapper

import app.loyalty3.EcomLoyaltyUnsubscribedDetails
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixHeaderUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.ObroRixPreviewUiModel
import app.promo.details.ObroRixTagUiModel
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
    fun mapToViewModel(source: EcomLoyaltyUnsubscribedDetails): ObroRixFragmentUiModel = ObroRixFragmentUiModel(
        obroRixItems = listOfNotNull(
            ObroRixPreviewUiModel(source.backgroundImageUrl, null, source.optimizedImage),
            ObroRixHeaderUiModel(source.header, source.textAboveHeader, null),
            source.tag?.takeIf { it.isVisible }?.let { ObroRixTagUiModel(tagMapper.map(it)) },
            SubscribedDescription(source.shortDescription.toSpannedString(), source.description.toSpannedString()),
            source.presents.takeIf { it.isNotEmpty() }?.let { presents ->
                UnsubscribedPrizes(
                    UnsubscribedPrizeListUiModel(
                        source.presentDetails,
                        presents.map {
                            UnsubscribedPrizeItemUiModel(it.backgroundColor, it.title.orEmpty(), it.text, it.requiredTask, it.backgroundImage, it.tag)
                        },
                    ),
                    ObroRixItemType.ECOMMERCE_PRIZE_LIST,
                    ObroRixItemType.ECOMMERCE_PRIZE_LIST,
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
