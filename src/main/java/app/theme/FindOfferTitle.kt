/*
 * Looks up a clicked offer in the current screen state for analytics. Given a Data state, it
 * searches each tab for the ShortOffer with the given id. A FAVORITE offer is written into the
 * shared Ref for the caller, and any other offer is tracked at once as a reward event. Other
 * states do nothing.
 */
package app.theme

import analytics.AnalyticsManager
import app.offers.parcel.ShortOffer
import app.model2.FavoriteProductAnalytics
import kotlin.jvm.internal.Ref
import app.loyalty.LoyaltyType
import rewards.model.RewardWrapper
import ru.av.vkusomania.R

class FindOfferTitle(
    private val offerId: String,
    private val result: Ref.ObjectRef<FavoriteProductAnalytics?>,
    private val owner: OffersViewModel
) : (ThemeEventBase) -> Unit {

    override fun invoke(event: ThemeEventBase) {
        val data = event as? Data
        data?.uiModel?.tabs?.map {
            // The index counts ShortOffer items only, so in a tab holding a banner, offer A and
            // offer B, offer B has index 1.
            val free =
                it.items.filterIsInstance<ShortOffer>().withIndex()
                    .firstOrNull { it.value.id == offerId }
                    ?.let {
                        it.value to it.index
                    }
                    ?: (null to -1)


            val (shortOffer, index) = free
            shortOffer?.let {
                // A match in several tabs is handled once per tab, so a later favorite match
                // overwrites the Ref and a non-favorite match is tracked once for each tab.
                if (it.loyaltyType == LoyaltyType.FAVORITE) {
                    result.element =
                        FavoriteProductAnalytics(
                            entryPoint = owner.context.getString(R.string.offers_screen_title_analytic_event),
                            subscribed = it.subscribed,
                        )
                } else {
                    AnalyticsManager.track(
                        RewardWrapper(
                            owner.context.getString(R.string.offers_screen_title_analytic_event),
                            index,
                            it.textAboveHeader,
                            it.header,
                            it.tag?.text
                        )
                    )
                }
            }
        }

    }
}
