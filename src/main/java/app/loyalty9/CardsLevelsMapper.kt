/*
 * Reacts to a reduced loyalty feed state by finding the widget item whose id equals clickedItemId
 * and recording it. When the feed holds a WidgetList, offer blocks are scanned first and
 * subscription widgets second. A FAVORITE item is written into the shared analytics Ref for the
 * caller to read, and any other item goes to ImageLoader2.track as a RewardWrapper. States other
 * than WidgetList do nothing.
 */
package app.loyalty9

import analytics.ImageLoader2
import app.blocks.OffersBlockUiModel
import app.blocks.SubscriptionsWidgetUiModel
import app.model2.FavoriteProductAnalytics
import app.loyalty.LoyaltyType
import kotlin.jvm.internal.Ref
import rewards.model.RewardWrapper
import subscription.Subscription

internal class CardsLevelsMapper(
    private val clickedItemId: String,
    private val analytics: Ref.ObjectRef<FavoriteProductAnalytics?>,
    private val loyaltyViewModel: LoyaltyViewModel,
) : (LoyaltyFeedFragmentState) -> Unit {

    /**
     * The lists built by map are discarded, so only the side effects count. Each block is searched
     * separately, so an id present in two blocks is handled twice.
     */
    override fun invoke(reduced: LoyaltyFeedFragmentState) {
        (reduced.loyaltyFeedState as? WidgetList)
            ?.widgets
            ?.run {
                filterIsInstance<OffersBlockUiModel>()
                    .map { block ->
                        block
                            .offersCarouselUiModel
                            .offers
                            .withIndex()
                            .firstOrNull { it.value.id == clickedItemId }
                            ?.let { (index, item) ->
                                item.entryPoint.also {
                                    // A null subscribed on an offer counts as false, and index is
                                    // the item's position in its own block's offers list.
                                    if (item.loyaltyType == LoyaltyType.FAVORITE) {
                                        analytics.element = FavoriteProductAnalytics(
                                            entryPoint = it,
                                            subscribed = item.subscribed ?: false
                                        )
                                    } else {
                                        ImageLoader2.track(
                                            RewardWrapper(it, index, item.textBelowHeader, item.header, item.tagUiModel.text)
                                        )
                                    }
                                }
                            }
                    }

                // Runs after the offers pass, so when both passes match a FAVORITE item, the
                // subscription's value is the one left in analytics.element.
                filterIsInstance<SubscriptionsWidgetUiModel>()
                    .map { block ->
                        block.subscriptionsViewUiModel
                            .subscriptions
                            .filterIsInstance<Subscription>()
                            .withIndex()
                            .firstOrNull { it.value.id == clickedItemId }
                            ?.let { (index, item) ->
                                val entryPoint =
                                    loyaltyViewModel.context.getString(ru.av.vkusomania.R.string.my_subscriptions)

                                if (item.loyaltyType == LoyaltyType.FAVORITE) {
                                    analytics.element = FavoriteProductAnalytics(
                                        entryPoint = entryPoint,
                                        subscribed = item.subscribed
                                    )
                                } else {
                                    // Index counts only Subscription entries, since withIndex
                                    // follows filterIsInstance: with [other, a, b] and b clicked,
                                    // it is 1, not 2.
                                    ImageLoader2.track(
                                        RewardWrapper(entryPoint, index, item.textLabel, item.textTitle, item.tag?.text)
                                    )
                                }
                            }
                    }
            }
    }
}
