/*
 * Maps loaded content details into what the promo details screen shows. For privilege and news
 * details, mapPromoDetails sends one analytics event while the view model is not loading, marks it
 * as loading, and returns a MappedSingle. That MappedSingle pairs the auth state check with a
 * SectionFunction for the same details. For game details, apply builds the screen model directly
 * from the prize fields. The return type therefore differs by variant: a Single for variants 0 and
 * 1, a PromoDetailsFragmentUiModel otherwise.
 */
package app.carousel2

import analytics.ImageLoader2
import rewards.model.RewardWrapper
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import android.graphics.Color
import android.text.SpannedString
import app.card.CardState
import app.game.Prize as GameDetails
import app.loyalty.LoyaltyType
import app.loyalty3.ContentDetails
import app.loyalty3.NewsItemDetails
import app.loyalty3.PrivilegeDetails
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import io.reactivex.rxjava3.core.Single
import mapper.style.StyledTextMapper
import io.reactivex.rxjava3.functions.Function
import concurrent.zip.MappedSingle
import ru.av.vkusomania.R
import utils.parseHtml

// Variant 0 maps privilege details, variant 1 news details, any other variant game details.
class PromoMapper(
    private val viewModel: PromoDetailsViewModel,
    private val variant: Int,
) : Function<Any, Any> {

    /**
     * The isLoading flag of the view model gates the analytics event: once it is set to true here,
     * later calls skip the event while it stays true.
     */
    fun mapPromoDetails(promoDetails: ContentDetails): Single<Any> =
        when (variant) {
            0 -> with(viewModel) {
                val details = promoDetails as? PrivilegeDetails
                // Details of another type skip tracking but still return the MappedSingle.
                if (details != null && !isLoading) {
                    isLoading = true
                    ImageLoader2.trackEvent(
                        CardState(
                            details.header.orEmpty(),
                            15,
                            AnalyticsFieldStore.consume(AnalyticsEvent.CURRENT_USER_FRIENDSHIP_CARD).toString(),
                            details.tag?.text.orEmpty(),
                            details.textAboveHeader.toString(),
                        )
                    )
                }

                // SectionFunction gets the same variant number, 0 here and 1 in the news branch,
                // so it handles the details that match.
                MappedSingle(checkAuthStateUseCase(), SectionFunction(this, promoDetails, 0), 1)
            }

            else -> with(viewModel) {
                val details = promoDetails as? NewsItemDetails
                if (details != null && !isLoading) {
                    isLoading = true
                    ImageLoader2.trackEvent(
                        RewardWrapper(
                            (AnalyticsFieldStore.consume(AnalyticsEvent.CLICKED_PROMO_CAROUSEL_NAME) as? String).orEmpty(),
                            details.header.orEmpty(),
                            details.tag?.text.orEmpty(),
                            details.textAboveHeader.orEmpty(),
                            1,
                        )
                    )
                }

                MappedSingle(checkAuthStateUseCase(), SectionFunction(this, promoDetails, 1), 1)
            }
        }

    /**
     * The casts use as, so a value of the wrong type throws ClassCastException instead of being
     * skipped.
     */
    override fun apply(value: Any): Any =
        when (variant) {
            0 -> mapPromoDetails(value as ContentDetails)
            1 -> mapPromoDetails(value as ContentDetails)
            else -> {
                // Color.parseColor throws IllegalArgumentException if the background colour string
                // cannot be parsed.
                val details = value as GameDetails
                // The header is used twice: as a header item when present, and as the model name,
                // which becomes empty when it is null.
                val header = details.header
                // Tag visibility gates only the tag item, so the description still gets the tag
                // text when the tag is hidden.
                val tag = details.tag
                // listOfNotNull drops the image, the header, the tag (when absent or not visible)
                // and the warning when null. The description is always present, last.
                val items = listOfNotNull(
                    details.imageUrl?.let { image ->
                        PromoDetailsPreviewUiModel(
                            image,
                            null,
                            null,
                            details.imageBackgroundColor?.let { Color.parseColor(it) },
                        )
                    },
                    header?.let { PromoDetailsHeaderUiModel(it, null, null) },
                    tag?.takeIf { it.isVisible }?.let { PromoDetailsTagUiModel(StyledTextMapper().toStyledText(it)) },
                    details.warning?.let {
                        // The warning HTML is parsed into a SpannedString and shown with a warning
                        // icon and the primary accent colour.
                        PromoDetailsAlertUiModel(
                            SpannedString.valueOf(parseHtml(it)),
                            R.drawable.ic_warning_prize,
                            R.color.accent_primary,
                        )
                    },
                    PromoDetailsDescriptionUiModel(
                        descriptionTitle = null,
                        descriptionText = SpannedString.valueOf(parseHtml(details.description)),
                        tag = tag?.text,
                    ),
                )
                // A prize screen always has the ROULETTE type, no button, no selected parts and
                // isSubscribed false.
                PromoDetailsFragmentUiModel(
                    promoDetailsItems = items,
                    button = null,
                    loyaltyType = LoyaltyType.ROULETTE,
                    id = details.id,
                    selectedPartsIds = emptySet(),
                    name = header.orEmpty(),
                    isSubscribed = false,
                )
            }
        }
}
