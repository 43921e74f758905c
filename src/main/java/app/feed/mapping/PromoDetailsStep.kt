/*
 * Runs each stage of the promo Rx pipelines as one function object whose id picks the behaviour,
 * and reads sources and mappers through the PromoRepository it holds. Steps 0 to 2 chain in order.
 * Step 0 pairs the details with their products, step 1 turns that pair into content with an
 * optional carousel, and step 2 overlays cached subscription state on hybrid offers. Steps 3 and 4
 * start subscription fetches.
 */
package app.feed.mapping

import bh.t_2
import bh.x_2
import app.content.network.BaseDetails
import app.loyalty2.PromoSubscribeResult
import app.loyalty3.ContentDetails
import app.loyalty3.HybridOfferDetails
import eg.NavigationHelper
import eh.i_2
import obbevan.PromoSubscribeResultNetworkData
import app.data.mapping.ResponseMapper
import java.util.concurrent.Callable
import concurrent.zip.a_2
import concurrent.zip.g_2
import location.mapping.LoyaltyFeedMappers
import app.product8.DefaultProductsRepository
import delivery4.DeliveryType

/**
 * One Rx step of [PromoRepository]; [id] selects the step.
 * The last argument of [g_2] picks the operator: 0 = flatMap, 1 = map, 2 = onErrorResumeNext.
 */
class PromoDetailsStep(
    val repository: PromoRepository,
    val id: Int
) : i_2<Any, Any> {
    /**
     * The input is cast without a check to the type that this id expects, so a mismatched upstream
     * value throws ClassCastException. Ids above 4, such as the 5 used by submitPromoParts, keep
     * only the message of the network result.
     */
    override fun apply(t: Any): Any {
        when (id) {
            0 -> {
                (t as Pair<BaseDetails, DeliveryType?>).let { (details, selectedDeliveryType) ->
                    return details.productLineBlock?.let {
                        // Reached only when a product line block exists, and then `!!` throws if
                        // no delivery type is cached. Without a block, the delivery type is
                        // ignored and an empty list goes on. productsSource must be a
                        // DefaultProductsRepository.
                        val deliveryType = selectedDeliveryType!!
                        val products = (repository.productsSource as DefaultProductsRepository)
                            .getProducts(it.productItems)
                        g_2(
                            NavigationHelper.mapWith(products) { productsList ->
                                repository.productMapper.map(productsList, deliveryType)
                            },
                            { productsList: Any -> details to productsList },
                            1
                        )
                    } ?: t_2.g(details to emptyList<Any>())
                }
            }
            1 -> {
                (t as Pair<BaseDetails, List<*>>).let { (details, products) ->
                    val baseContent = repository.promoDetailsMapper.map(details)
                    val productLine = details.productLineBlock
                    // An empty list, which step 0 gives when there is no product line, leaves the
                    // carousel as promoDetailsMapper set it.
                    if (productLine != null && products.isNotEmpty()) {
                        baseContent.carousel = repository.productsCarouselMapper.mapCarousel(products, productLine)
                    }
                    return baseContent
                }
            }
            2 -> {
                (t as ContentDetails).let { details ->
                    return (details as? HybridOfferDetails)?.let { offerDetails ->
                        val memorySource = repository.hybridOfferDetailsMemorySource
                        val offerId = offerDetails.offerId
                        // The lookup by offerId is wrapped in a Callable, so it runs when a_2
                        // invokes it, not here. Details that are not hybrid offers go to t_2.g
                        // unchanged.
                        val subscribedParts = a_2(Callable { memorySource.get(offerId) }, 2)
                        g_2(subscribedParts, SubscribedPartsFilter(offerDetails, 0), 1)
                    } ?: t_2.g(details)
                }
            }
            3 -> {
                (t as Boolean).let { forceRefresh ->
                    return fetchSubscriptions(forceRefresh)
                }
            }
            4 -> {
                (t as Boolean).let { forceRefresh ->
                    return fetchSubscriptions(forceRefresh)
                }
            }
            else -> {
                (t as PromoSubscribeResultNetworkData).let { subscriptionResultNetworkData ->
                    return PromoSubscribeResult(
                        message = subscriptionResultNetworkData.message
                    )
                }
            }
        }
    }

    /**
     * Id 3 fetches offers for subscriptionsMapper, and every other id, including 4, fetches banner
     * parts for subscriptionsV2Mapper. The fallback stage comes after the mapping stage, so it
     * also covers mapper failures.
     */
    fun fetchSubscriptions(forceRefresh: Boolean): x_2<*> {
        return when (id) {
            3 -> {
                val offers = repository.loyaltyFeedNetworkSource.api.fetch(forceRefresh)
                val mapped = g_2(offers, LoyaltyFeedMappers.hybridOffersMapper, 1)
                val recovered = g_2(mapped, ResponseMapper.offersFallback, 2)
                NavigationHelper.mapWith(recovered) { repository.subscriptionsMapper.convert(it) }
            }
            else -> {
                val parts = repository.loyaltyFeedNetworkSource.api.fetchParts(forceRefresh)
                val mapped = g_2(parts, ResponseMapper.bannerPartsMapper, 1)
                val recovered = g_2(mapped, ResponseMapper.partsFallback, 2)
                NavigationHelper.mapWith(recovered) { repository.subscriptionsV2Mapper.convert(it) }
            }
        }
    }

}
