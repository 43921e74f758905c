package loyaltyfeeddata

import app.data.mapping.LoyaltyFeedSource
import app.mapper3.HomeWidgetMappers
import app.error3.Logger2
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.settings9.AdultSettingsRepository
import app.subscriptions.Subscription
import bravovan.LoyaltyFeedRepository
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The user's loyalty feed, kept in memory ([loyaltyFeedStorage]) once loaded from the server's loyalty API
 * ([loadLoyaltyFeed]) and mapped to its widgets ([loyaltyFeedWidgetMapper]); `app.feed.mapping.PromoRepository` is it
 * with the promo details besides.
 */
open class LoyaltyFeedRepositoryImpl(
    val loyaltyFeedNetworkSource: LoyaltyFeedSource,
    val isUserAdultSource: AdultSettingsRepository,
    val loyaltyFeedWidgetMapper: HomeWidgetMappers,
) : LoyaltyFeedRepository {

    val loyaltyFeedStorage = LoyaltyFeedStorage()

    /** Reloads the feed's screens when it emits (a subscription changed). */
    val details: BehaviorProcessor<Unit> = BehaviorProcessor.createDefault(Unit)

    /**
     * The loyalty tab's blocks as widgets, in the server's order; restricted ones only for a confirmed adult.
     * A block that does not map (a missing field, an object of another kind) is left out, the others stay.
     */
    fun loadLoyaltyFeed() = isUserAdultSource.observeIsAdult().firstOrError()
        .flatMap { adult -> loyaltyFeedNetworkSource.loyaltyFeedApi.getLoyaltyFeed(adult, "") }
        .map { blocks -> blocks.mapNotNull { block -> runCatching { loyaltyFeedWidgetMapper.map(block) }.onFailure(Logger2::error).getOrNull() } }
        .doOnSuccess { loyaltyFeedStorage.loyaltyFeed.onNext(it) }

    /** The loyalty objects the user has joined (`loyalty/subscriptions`), in the server's order: the offers' "active" tab. */
    fun loadSubscriptions() = isUserAdultSource.observeIsAdult().firstOrError()
        .flatMap { adult -> loyaltyFeedNetworkSource.loyaltyFeedApi.getSubscriptions(adult) }
        .map { objects -> objects.map(::toSubscription).sortedBy { it.order } }

    /**
     * One joined object (the merged `FeedMappingFunction`'s kind 1, moved in): its offer as the feed's offers map it, with the
     * offer's icon; an object of another kind throws `MappingException`.
     */
    fun toSubscription(source: LoyaltyFeedObjectNetworkData): Subscription {
        val offer = loyaltyFeedWidgetMapper.offersWidgetMapper.loyaltyFeedObjectNetworkDataMapper.mapSource(source)
        return Subscription(id = source.id, icon = offer.icon, order = source.order, shortOffer = offer)
    }

    /** The feed's blocks as last loaded; none until then and after log out. */
    class LoyaltyFeedStorage {
        val loyaltyFeed: BehaviorProcessor<List<Any>> = BehaviorProcessor.createDefault(emptyList())

        fun deleteLoyaltyFeed() = loyaltyFeed.onNext(emptyList())
    }
}
