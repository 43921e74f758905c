/*
 * Returns one object, chosen by the integer kind fixed at construction, through get(). The objects
 * are bottom-bar visibility values, routers, event handlers and publishers, validation strategies,
 * mappers, binding factories and error handlers. Router kinds are built by provideByKind and
 * error-handler kinds by createErrorHandler, while every other kind is built inline in get().
 */
package app.constants

import addresslist.AddressesListEventAcceptor
import app.events9.EventBridge
import bottombar.BottomBarVisibility
import app.cards.action.CardsErrorEffectHandler
import cartbindings.BadgeBindingFactory
import cartbindings.CartBindingFactory
import app.effects2.ErrorHandler
import eventrouting.EventRouter
import filterevents.FilterEventAcceptor
import filterevents.FilterParamPublisher
import filterevents.SelectedFiltersEventPublisher
import app.filter.ui.FilterParam
import app.filter.ui.OnFilterChanged
import app.settings3.NavigationFactory
import app.catalog.bindings.BindingFactory
import ordermapping.CheckResponseMapper
import app.delivery.units.OrderMapper
import app.checkout.validation.FieldValidationStrategy
import app.checkout.validation.PaymentInfoValidationStrategy
import app.product.query.ProductSearchQuery
import app.navigation2.AppRouter
import app.search.model.SearchEventHandler
import searchterms.SearchTermHandler
import app.ui.binding.ViewBindingFactory
import thememapping.ThemeMapper
import app.util4.GeneralUtils

class DependencyProvider(val kind: Int) : uf.d_2<Any> {

    /**
     * Kind 3 gets a navigation factory plus the binding factory's error handler, and kinds 16 and
     * 18 get the same navigation factory alone. Kind 25 gets the sheet-expander binding and kind 0
     * the category list module's default router. Kinds 2 and 20, and any other kind, get a plain
     * AppRouter.
     */
    fun provideByKind(): AppRouter = when (kind) {
        0 -> CategoryListModule.argumentsMapper.defaultRouter()
        2 -> AppRouter()
        3 -> AppRouter(
            NavigationFactory(1, 2),
            BindingFactory.errorHandler
        )
        16, 18 -> AppRouter(
            NavigationFactory(1, 2)
        )
        20 -> AppRouter()
        25 -> AppRouter(bindingFactory = ViewBindingFactory.sheetExpander)
        else -> AppRouter()
    }

    /**
     * Kind 24 yields the handler built with 0. Every other kind, which in practice is 28 from
     * get(), yields the one built with 1.
     */
    fun createErrorHandler(): ErrorHandler = when (kind) {
        24 -> CardsErrorEffectHandler(0)
        else -> CardsErrorEffectHandler(1)
    }

    /**
     * Each kind from 0 to 28 is matched here. A kind outside that range, for example 40, falls
     * through to provideByKind and so gets a plain AppRouter.
     */
    override fun get(): Any = when (kind) {
        1 -> BottomBarVisibility.VISIBLE
        5 -> BottomBarVisibility.HIDDEN
        2, 18, 16, 3, 0, 25, 20 -> provideByKind()
        4 -> SearchEventHandler(GeneralUtils.createPublishSubject("create(...)"))
        6 -> SearchTermHandler()
        7 -> PaymentInfoValidationStrategy(0)
        8 -> FieldValidationStrategy()
        9 -> PaymentInfoValidationStrategy(1)
        10 -> GeneralUtils.createPublishSubject("create(...)")
        11 -> OrderMapper()
        12 -> CheckResponseMapper()
        13 -> AddressesListEventAcceptor(GeneralUtils.createPublishSubject("create(...)"))
        14 -> EventBridge(kotlin.collections.a_2.y("create(...)"))
        15 -> EventRouter(GeneralUtils.createPublishSubject("create(...)"))
        17 -> ThemeMapper()
        19 -> xh.b_2.X(false)
        21 -> FilterEventAcceptor(xh.b_2.X(OnFilterChanged(emptyList())))
        22 -> FilterParamPublisher(
            xh.b_2.X(FilterParam(ProductSearchQuery("")))
        )

        27 -> CartBindingFactory()
        26 -> BadgeBindingFactory()
        23 -> SelectedFiltersEventPublisher(GeneralUtils.createPublishSubject("create(...)"))
        28 -> createErrorHandler()
        24 -> createErrorHandler()
        else -> provideByKind()
    }
}
