/*
 * Builds one object per call of get(), chosen by a fixed id: 0 to 28 each have their own branch,
 * and any other id falls to the last branch. Every branch reads the wrapped provider once and
 * casts the value to the type it needs, so the provider must yield that type for the id, or the
 * cast throws ClassCastException. Because provider.get() is called on each get(), every call
 * constructs a fresh object. Several outputs are inputs of other ids: JsonParserBuilder (28) feeds
 * 19, ChatContextHolder (22) feeds 25, ChatAppConfigHolder (23) feeds 26, and QuantityUnitFactory
 * (the last branch) feeds 16.
 */
package app.di2

import android.content.Context
import zalrarix.BenefitsCategoryScreen
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.category.BenefitsCategoryType
import app.checkout.validation.FieldValidationStrategy
import app.config.AppConfigProvider
import app.delivery.units.DeliveryTypesHolder
import app.delivery.units.DistanceUnitsProvider
import app.delivery2.DeliveryTypeMapper
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.feature.actions.ActionsAdapter
import app.formatting.DateFormatHolder
import app.amount.reducer.EntryAmountChangedReducer
import adapter2.ProcessorAdapter
import app.events2.EventHandler
import app.json.JsonParserBuilder
import app.json.LinkMapper
import app.mapper.state.PointsValidationHolder
import app.options.AdditionalOptionHolder
import app.options.AdditionalOptionMapper
import app.player.ui.LongPressTouchListener
import app.points.PointsValidation
import app.processing.EventProcessor
import app.productlist.ProductListStateMapper
import app.screen.provider.ScreenProviderImpl
import app.search3.SearchProductsInStocksRelay
import sorting.presentation.SortingViewModel
import app.transform.NameValidationReducer
import app.product6.ProductCountUseCase
import app.events2.ItemsWrapper
import app.productcard2.QuantityUnitFactory
import support.chat.ChatContextHolder
import support.chat.ChatAppConfigHolder
import support.chat.ChatStateHolder
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.vkusomania.R
import smscode.SmsCodeStoreFactory
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.config.transport.HTTPConfig
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import java.io.File
import java.text.DateFormat

/**
 * get() returns Any? so that one class can serve every id.
 */
class ServiceFactory : uf.d_2<Any?> {
    val provider: bi.a_2<*>
    /**
     * Set once in the constructor; it selects the branch taken by every get() and
     * timerDelaySeconds().
     */
    val id: Int

    constructor(provider: bi.a_2<*>, id: Int) {
        this.provider = provider
        this.id = id
    }

    /**
     * Reads the integer resource prod_timer_delay_seconds and widens it to Long. Both id branches
     * perform the same read, so the result does not depend on id.
     */
    fun timerDelaySeconds(): Long {
        when (this.id) {
            5 -> {
                val context: Context = this.provider.get() as Context
                return context.getResources().getInteger(R.integer.prod_timer_delay_seconds).toLong()
            }

            else -> {
                val context: Context = this.provider.get() as Context
                return context.getResources().getInteger(R.integer.prod_timer_delay_seconds).toLong()
            }
        }
    }

    /**
     * Each branch calls provider.get() exactly once, and that call's result is the only value
     * drawn from the provider.
     */
    override fun get(): Any? {
        when (this.id) {
            0 -> {
                // Only the second argument comes from the provider, which must yield a
                // ProductCountUseCase.
                return SearchProductsInStocksRelay(
                    kotlin.collections.a_2.y("create(...)"),
                    provider.get() as ProductCountUseCase
                )
            }

            1 -> {
                return FieldValidationStrategy(provider.get() as Context)
            }

            2 -> {
                return DeliveryTypesHolder(provider.get() as DeliveryTypeMapper)
            }

            3 -> {
                return DistanceUnitsProvider(provider.get() as Context)
            }

            4 -> {
                return DeliveryTimeSlotsMapper(provider.get() as DeliveryFormatter)
            }

            5 -> {
                val context: Context = this.provider.get() as Context
                // Boxed as java.lang.Long, so the Any? result holds the same value that id 10
                // returns through timerDelaySeconds().
                return java.lang.Long.valueOf(
                    context.getResources()
                        .getInteger(R.integer.prod_timer_delay_seconds).toLong()
                )
            }

            6 -> {
                return DateFormatHolder(provider.get() as DateFormat)
            }

            7 -> {
                // The store comes from the factory's create() rather than from the provider
                // directly.
                val store = (this.provider.get() as SmsCodeStoreFactory).create()
                ya.d_2.h(store)
                return store
            }

            8 -> {
                // Returns the fragment's child FragmentManager, so the provider must yield the
                // FeedFragment that owns it.
                val childFragmentManager = (this.provider.get() as FeedFragment).childFragmentManager
                ya.d_2.h(childFragmentManager)
                return childFragmentManager
            }

            9 -> {
                val screenProviderImpl: ScreenProviderImpl =
                    provider.get() as ScreenProviderImpl
                // Three benefits category screens in a fixed order: bonuses, cake, subscriptions.
                // The cast above still requires the provider to yield a ScreenProviderImpl.
                val screens = listOf(
                    BenefitsCategoryScreen(BenefitsCategoryScreenArguments(BenefitsCategoryType.BONUSES)),
                    BenefitsCategoryScreen(BenefitsCategoryScreenArguments(BenefitsCategoryType.CAKE)),
                    BenefitsCategoryScreen(BenefitsCategoryScreenArguments(BenefitsCategoryType.SUBSCRIPTIONS))
                )
                ya.d_2.h(screens)
                return screens
            }

            10 -> {
                // Same value as id 5, obtained through the method instead of inline.
                return timerDelaySeconds()
            }

            11 -> {
                return PointsValidationHolder(provider.get() as PointsValidation)
            }

            12 -> {
                return c0.r0_2(provider.get() as Context)
            }

            13 -> {
                return AdditionalOptionHolder(provider.get() as AdditionalOptionMapper)
            }

            14 -> {
                return ProductListStateMapper(provider.get() as Context)
            }

            15 -> {
                return NameValidationReducer(provider.get() as Context)
            }

            16 -> {
                return EntryAmountChangedReducer(provider.get() as QuantityUnitFactory)
            }

            17 -> {
                return ActionsAdapter(provider.get() as SortingViewModel)
            }

            18 -> {
                // Media source factory whose data is cached in the "stories" cache directory
                val context2: Context = this.provider.get() as Context
                // The cache lives in the app cache directory under "stories" and is built with
                // this evictor and a value derived from the same context.
                val evictor = x1.r_2()
                val cache = x1.u_2(
                    File(context2.getCacheDir(), "stories"),
                    evictor,
                    v1.b_2(context2)
                )
                val mediaSourceFactory = f2.j_2(w1.j_2(context2), l2.l_2())
                // The caching data source factory gets the cache in field a and a second factory
                // in field c. It is then attached to the media source factory through field b.
                val cacheDataSourceFactory = x1.c_2()
                cacheDataSourceFactory.a = cache
                cacheDataSourceFactory.c = w1.l_2()
                mediaSourceFactory.b = cacheDataSourceFactory
                val delegate = mediaSourceFactory.a
                // The caching factory is swapped into the delegate only when it is not already the
                // one held there, and both of the delegate's maps are emptied at the same time.
                if (cacheDataSourceFactory !== delegate.e) {
                    delegate.e = cacheDataSourceFactory
                    (delegate.b as MutableMap<*, *>).clear()
                    (delegate.d as MutableMap<*, *>).clear()
                }
                return mediaSourceFactory
            }

            19 -> {
                return app.button.ButtonMapperHolder(provider.get() as JsonParserBuilder)
            }

            20 -> {
                return ItemsWrapper(provider.get() as EventHandler)
            }

            21 -> {
                return LongPressTouchListener(provider.get() as EventHandler)
            }

            22 -> {
                return ChatContextHolder(provider.get() as Context)
            }

            23 -> {
                return ChatAppConfigHolder(provider.get() as AppConfigProvider)
            }

            24 -> {
                return ChatStateHolder(provider.get() as Context)
            }

            25 -> {
                val contextHolder: ChatContextHolder =
                    provider.get() as ChatContextHolder
                // The logger config and ChatCenterUI share the holder's context, so the provider
                // must yield a ChatContextHolder (the type id 22 builds).
                val chatLoggerConfig: ChatLoggerConfig = ChatLoggerConfig(
                    contextHolder.context,
                    null, 50, 0, null, 26, null
                )
                return ChatCenterUI(contextHolder.context, chatLoggerConfig)
            }

            26 -> {
                val appConfigHolder: ChatAppConfigHolder =
                    provider.get() as ChatAppConfigHolder
                // The transport config takes three fixed endpoints and an empty map, and the
                // network config uses default HTTP and WebSocket settings. User input is switched
                // on through the setter after construction.
                val chatConfig = ChatConfig(
                    ChatTransportConfig(
                        "https://services-api.shop.example/edna/",
                        "wss://services-api.shop.example/edna/socket", "https://services-api.shop.example/edna/api/",
                        HashMap()
                    ),
                    ChatNetworkConfig(HTTPConfig(), WSConfig()),
                    false, false, false, true, false, false, true, 4, 0,
                    false, null, 7312, null
                )
                chatConfig.setUserInputEnabled(true)
                return chatConfig
            }

            27 -> {
                // The provider must yield an EventProcessor, which is wrapped in a
                // ProcessorAdapter.
                return ProcessorAdapter(provider.get() as EventProcessor)
            }

            28 -> {
                // The JsonParserBuilder built here is the type id 19 casts its provider to.
                return JsonParserBuilder(provider.get() as LinkMapper)
            }

            else -> {
                // Reached for any id outside 0 to 28, including the 29 used by create().
                return QuantityUnitFactory(provider.get() as Context)
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use ServiceFactory.create(...). It always uses id 29, so
         * get() returns a QuantityUnitFactory and timerDelaySeconds() reads the resource.
         */
        @JvmStatic
        fun create(provider: bi.a_2<*>): ServiceFactory = ServiceFactory(provider, 29)
    }
}
