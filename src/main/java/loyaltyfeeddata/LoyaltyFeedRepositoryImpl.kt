package loyaltyfeeddata

import app.data.mapping.BravoVanSource
import app.mapper3.HomeWidgetMappers
import app.error3.Logger2
import app.loyalty.feed.BravoVanObjectNetworkData
import app.settings9.AdultSettingsRepository
import app.subscriptions.Subscription
import bravovan.BravoVanRepository
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The user's loyalty feed, kept in memory ([bravoVanStorage]) once loaded from the server's loyalty API
 * ([loadBravoVan]) and mapped to its widgets ([bravoVanTalnoDex]); `app.feed.mapping.PromoRepository` is it
 * with the promo details besides.
 */
open class BravoVanRepositoryImpl(
    val bravoVanNetworkSource: BravoVanSource,
    val isUserAdultSource: AdultSettingsRepository,
    val bravoVanTalnoDex: HomeWidgetMappers,
) : BravoVanRepository {

    val bravoVanStorage = BravoVanStorage()

    /** Reloads the feed's screens when it emits (a subscription changed). */
    val details: BehaviorProcessor<Unit> = BehaviorProcessor.createDefault(Unit)

    /**
     * The loyalty tab's blocks as widgets, in the server's order; restricted ones only for a confirmed adult.
     * A block that does not map (a missing field, an object of another kind) is left out, the others stay.
     */
    fun loadBravoVan() = isUserAdultSource.observeIsAdult().firstOrError()
        .flatMap { adult -> bravoVanNetworkSource.bravoVanApi.getBravoVan(adult, "") }
        .map { blocks -> blocks.mapNotNull { block -> runCatching { bravoVanTalnoDex.map(block) }.onFailure(Logger2::error).getOrNull() } }
        .doOnSuccess { bravoVanStorage.bravoVan.onNext(it) }

    /** The loyalty objects the user has joined (`loyalty/subscriptions`), in the server's order: the offers' "active" tab. */
    fun loadSubscriptions() = isUserAdultSource.observeIsAdult().firstOrError()
        .flatMap { adult -> bravoVanNetworkSource.bravoVanApi.getSubscriptions(adult) }
        .map { objects -> objects.map(::toSubscription).sortedBy { it.order } }

    /**
     * One joined object (the merged `FeedMappingFunction`'s kind 1, moved in): its offer as the feed's offers map it, with the
     * offer's icon; an object of another kind throws `MappingException`.
     */
    fun toSubscription(source: BravoVanObjectNetworkData): Subscription {
        val offer = bravoVanTalnoDex.offersTalnoDex.bravoVanObjectNetworkDataMapper.mapSource(source)
        return Subscription(id = source.id, icon = offer.icon, order = source.order, shortOffer = offer)
    }

    /** The feed's blocks as last loaded; none until then and after log out. */
    class BravoVanStorage {
        val bravoVan: BehaviorProcessor<List<Any>> = BehaviorProcessor.createDefault(emptyList())

        fun deleteBravoVan() = bravoVan.onNext(emptyList())
    }
}
