/*
 * Supplier that builds a new object on every get call, chosen by the integer type given at
 * construction. Types 0 to 28 map to a view holder factory, processor adapters and bridges, sort
 * mapping, routers, link parsing and screen providers. Any other value, negative ones included,
 * yields a LinkMapper. The routers for types 4, 6 and 28 come from createLimit.
 */
package prilelia

import app.cart2.ProcessorAdapter
import app.catalog.sort.SortTypeSelected
import app.catalog.sort.SortUiModelMapper
import app.deeplink.SharedUrlParser
import app.links.LinkMapper
import app.navigation2.AppRouter
import app.processor.Processor
import eventsink.ProcessorEventSink
import app.processor.bridge.ProcessorBridge
import app.processors.EventProcessorAdapter
import app.processors.StateProcessorAdapter
import app.screen.provider.ActionResult
import app.screen.provider.CartScreenProvider
import app.screen.provider.CatalogScreenProvider
import app.screen.provider.DayOfWeek
import app.screen.provider.ItemType
import app.screen.provider.ItemsWrapper
import app.screen.provider.LoyaltyScreenProvider
import app.screen.provider.MainScreenProvider
import app.screen.provider.OrderHistoryScreenProvider
import app.screen.provider.ProfileScreenProvider
import app.screen.provider.RootScreenProvider
import app.screen.provider.ScreenWithCallbacks
import app.screen.provider.SearchScreenProvider
import app.screen.provider.SettingsScreenProvider
import app.screen.provider.SupportScreenProvider
import app.settings3.NavigationFactory
import app.ui.adapter2.ViewHolderFactory
import app.util.functions.Supplier
import app.util4.GeneralUtils
import processing.delegate.ProcessorDelegate
import support.chat.SupportChatUiListener

// Creates the instance selected by [type]
class RedeemCatalogProvider(val type: Int) : Supplier<Any?> {

    /**
     * Of the callers in get, only type 28 reaches the else branch and gets a router built with
     * NavigationFactory(1, 2). Types 4 and 6 get a router with no arguments.
     */
    fun createLimit(): AppRouter {
        return when (type) {
            4 -> AppRouter()
            6 -> AppRouter()
            else -> AppRouter(NavigationFactory(1, 2))
        }
    }

    override fun get(): Any {
        return when (type) {
            0 -> ViewHolderFactory(11)
            // Types 1, 5, 8 and 26 wrap the result of GeneralUtils.createEmptyInstance, and type
            // 27 returns that result unwrapped.
            1 -> ProcessorAdapter(GeneralUtils.createEmptyInstance("create(...)"))
            2 -> SortUiModelMapper()
            // The sort processor starts with the "acbestseller" sort and its Russian label
            // selected.
            3 -> ProcessorBridge(Processor.createDefault(
                SortTypeSelected("acbestseller", "По популярности")
            ))
            4 -> createLimit()
            5 -> ProcessorDelegate(GeneralUtils.createEmptyInstance("create(...)"))
            6 -> createLimit()
            7 -> SharedUrlParser()
            8 -> EventProcessorAdapter(GeneralUtils.createEmptyInstance("create(...)"))
            // The state processor starts at false.
            9 -> StateProcessorAdapter(Processor.createDefault(false))
            10 -> SupportChatUiListener()
            11 -> ActionResult()
            12 -> CartScreenProvider()
            13 -> CatalogScreenProvider()
            14 -> DayOfWeek()
            15 -> ItemType()
            16 -> ItemsWrapper()
            17 -> LoyaltyScreenProvider()
            18 -> MainScreenProvider()
            19 -> OrderHistoryScreenProvider()
            20 -> ProfileScreenProvider()
            21 -> RootScreenProvider()
            22 -> ScreenWithCallbacks()
            23 -> SearchScreenProvider()
            24 -> SettingsScreenProvider()
            25 -> SupportScreenProvider()
            26 -> ProcessorEventSink(GeneralUtils.createEmptyInstance("create(...)"))
            27 -> GeneralUtils.createEmptyInstance("create(...)")
            28 -> createLimit()
            else -> LinkMapper()
        }
    }
}
