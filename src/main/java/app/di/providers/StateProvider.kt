/*
 * Creates state holders, caches and mappers that need no injected input, choosing the object by
 * the index fixed at construction. Most branches build a new object on each get() call. Holders
 * are created with empty or default values such as empty lists, empty maps, false or
 * LoadState.DEFAULT.
 */
package app.di.providers

import addressmappers.CityMapper
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import app.address.geocode.PointMapper
import android.webkit.CookieManager
import caching.InMemoryCache
import checks.NullChecks
import pelvovex.EventProcessorAdapter
import app.none.ProcessorEventHandler
import events.EventSubjectHolder
import events.ShowUpdateHolder
import eventsubjects.EventSubjects
import app.product.FavoritesInfo
import app.product.favorites.ProductFavoritesRepository
import app.tasks3.FilterProcessorHolder
import imageload.ImageLoadNetworkApi
import imageload.ImageLoadStatisticsProcessor
import inmemory.InMemoryStore
import keyed.KeyedProcessorHolder
import app.processor.wrapper.LoadState
import app.processor.wrapper.ProcessorWrapper
import app.cart.mapping.CartDeliveryTypeMapper
import app.cart.mapping.CartInfoMapper
import mappers.CartProductMapper
import app.cart.mapping.ErrorMapper
import app.cart.mapping.OnboardingMapper
import app.cart.mapping.TimeSlotMapper
import app.format2.PriceFormatter
import processorholders.ProcessorHolder
import processors.Processor
import dalvebex.RouletteProcessorHolder
import app.productsort.ProductSortsHolder
import stores.StoreCollection
import app.stories3.StoryGroupSource
import subjects.OrderStateSubject
import subjects.OrderSubject
import suppliers.Supplier
import timeslots.state.TimeslotsHolder

@Suppress("MagicNumber")
class StateProvider(private val index: Int) : Supplier<Any> {

    /**
     * Any index outside 0 to 28, including a negative one, returns an OnboardingMapper.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun get(): Any = when (index) {
        // Favorites start from FavoritesInfo.EMPTY, while the second Processor is created without
        // an initial value.
        0 -> ProductFavoritesRepository(Processor.createDefault(FavoritesInfo.EMPTY), Processor())
        1 -> ProductSortsHolder(Processor.createDefault(emptyList()))
        2 -> RouletteProcessorHolder(Processor.createDefault(mapOf()))
        3 -> ProcessorHolder(kotlin.collections.a_2.y("create(...)"))
        4 -> EventSubjectHolder(OrderSubject())
        5 -> KeyedProcessorHolder(Processor.createDefault(mapOf()))
        6 -> InMemoryStore()
        7 -> InMemoryCache()
        8 -> ShowUpdateHolder(OrderStateSubject.createDefault(false))
        9 -> FilterProcessorHolder(kotlin.collections.a_2.y("create(...)"))
        10 -> StoreCollection(emptyList<Any>())
        11 -> StoryGroupSource(Processor.createDefault(emptyMap()))
        // The initial value here is a new mutable HashMap, unlike the read-only maps used for
        // indices 2, 5 and 11.
        12 -> TimeslotsHolder(OrderStateSubject.createDefault(HashMap<Any?, Any?>()))
        13 -> {
            // CookieManager.getInstance() returns the process-wide WebView cookie manager, so this
            // branch yields the same object on every call rather than a new one.
            val instance: CookieManager = CookieManager.getInstance()
            NullChecks.checkProvided(instance)
            instance
        }
        14 -> PointMapper()
        15 -> ComponentsMapper()
        16 -> CountryMapper()
        17 -> CityMapper()
        18 -> ProcessorWrapper(Processor.createDefault(LoadState.DEFAULT))
        // Indices 19 and 21 each create their own EventSubjects, so the two handlers share no
        // subject.
        19 -> ProcessorEventHandler(EventSubjects.create("create(...)"))
        20 -> PriceFormatter()
        21 -> EventProcessorAdapter(EventSubjects.create("create(...)"))
        22 -> ImageLoadNetworkApi()
        23 -> ImageLoadStatisticsProcessor()
        24 -> ErrorMapper()
        25 -> CartInfoMapper()
        26 -> TimeSlotMapper()
        27 -> CartDeliveryTypeMapper()
        28 -> CartProductMapper()
        else -> OnboardingMapper()
    }
}
