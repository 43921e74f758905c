/*
 * Implements ScreenProvider by turning each navigation request into a screen key object. Some
 * calls forward to the small provider classes passed in, such as the main, feed, root, loyalty and
 * order-history ones, and the rest construct their screen directly from the given arguments. No
 * state is kept beyond the injected delegates, so the methods can be called in any order.
 */
package app.screen.provider

import app.connections.screen.ConnectionsWidgetScreen
import app.bonus3.BonusStatisticsHostScreenArguments
import screens.telretec.BonusStatisticsScreen
import app.categorylist.CategoryListScreenArguments
import app.category.CategoryScreenArguments
import app.catalog.navigation.CategoryScreen
import app.catalog.navigation.CatalogScreen
import app.model2.OffersScreenArguments
import app.model2.Selectable
import app.navigation2.ScreenKey
import app.order.screen.OrderDetailsScreen
import app.screen.factory2.CustomerInStoreScreen
import app.parcel.ProductDetailsScreenArguments
import app.parcelable.OrderStatusScreenArgument
import app.productcollection.ProductCollectionScreenArguments
import app.screen.MessageScreenArguments
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesMapScreenArguments
import app.search.screens.SearchScreen
import app.splash.SplashScreenArguments
import app.store.locator.StoreLocatorFragmentArguments
import app.webview.WebViewScreenArguments
import app.navigation.products.ProductDetailsHostScreen
import app.catalog.navigation.ProductCollectionScreen
import checkout.navigation.OrderStatusScreen
import delivery.navigation.DeliveryTypesHostScreen
import delivery.navigation.DeliveryTypesMapScreen
import navigation.screens.AuthScreen
import orders.OfflineOrder
import promo.details.screen.PromoDetailsScreen
import screen.destinations.MessageDestination
import jaldalio.WebViewScreen
import java.util.Date
import app.bravovan.LoyaltyFeedScreen
import app.model2.CouponDetailsScreenArguments
import app.model2.RouletteHostScreenArguments
import app.model2.StampProgramScreenArguments
import app.norsanix.navigation.StampProgramScreen
import app.order.screen.OrderListHostScreen
import app.screen.coupon.CouponDetailsScreen
import app.settings10.SettingsScreen
import app.zallavex.PunchCardDetailsScreen
import punch.arguments.PunchCardDetailsArguments
import roulette.screens2.RouletteHostScreen
import app.catalog.navigation.FavoritesScreen
import app.more.MoreScreen
import app.splash.StartScreenArguments
import feed.FeedScreen
import mainscreen.MainFragmentScreen
import navigation.screen.CartScreen
import order.selvodor.CustomerInStoreScreenArguments
import profile.navigation.ProfileDataScreen

/**
 * Each of the fifteen constructor parameters is a delegate provider held for this object's
 * lifetime; a call that forwards to one returns exactly what that delegate builds.
 */
internal class ScreenProviderImpl(
    private val authScreenProviderDelegate: AuthScreenProvider,
    private val checkoutScreenProviderDelegate: CheckoutScreenProvider,
    private val catalogScreenProviderDelegate: CatalogScreenProvider,
    private val moreScreenProviderDelegate: MoreScreenProvider,
    private val feedScreenProviderDelegate: FeedScreenProvider,
    private val mainScreenProviderDelegate: MainScreenProvider,
    private val deliveryTypeScreenProviderDelegate: DeliveryTypeScreenProvider,
    private val cartScreenProviderDelegate: CartScreenProvider,
    private val loyaltyScreenProviderDelegate: LoyaltyScreenProvider,
    private val rootScreenProviderDelegate: RootScreenProvider,
    private val rouletteScreenProviderDelegate: RouletteScreenProvider,
    private val avAnniversaryScreenProviderDelegate: AvAnniversaryScreenProvider,
    private val orderHistoryScreenProviderDelegate: OrderHistoryScreenProvider,
    private val punchCardsScreenProviderDelegate: PunchCardsScreenProvider,
    private val familySettingsScreenProviderDelegate: FamilySettingsScreenProvider
) : ScreenProvider {

    override fun createAuthScreen(): ScreenKey = AuthScreen()

    /**
     * Forwards to MainScreenProvider, which turns the category-list arguments into a
     * CatalogScreen.
     */
    override fun createCategoryListScreen(categoryListScreenArguments: CategoryListScreenArguments): CatalogScreen =
        mainScreenProviderDelegate.createMainScreen(categoryListScreenArguments)

    /**
     * Builds a DeliveryTypesHostScreen from the delivery-types host arguments, with no delegate
     * involved.
     */
    override fun createOrderTrackingScreen(
        args: DeliveryTypesHostScreenArguments
    ) =
        DeliveryTypesHostScreen(args)

    /**
     * Builds a DeliveryTypesMapScreen from the delivery-types map arguments.
     */
    override fun createOrderDetailsScreen(args: DeliveryTypesMapScreenArguments) =
        DeliveryTypesMapScreen(args)

    /**
     * This overload takes message arguments and a click callback and returns a MessageDestination
     * via FeedScreenProvider; the no-argument createFeedScreen further down returns a FeedScreen
     * instead.
     */
    override fun createFeedScreen(
        arguments: MessageScreenArguments,
        onClick: (() -> Unit)?
    ): MessageDestination =
        feedScreenProviderDelegate.createFeedScreen(arguments, onClick)

    /**
     * Forwards to RootScreenProvider, where onMessageClick becomes the destination's
     * negative-click callback.
     */
    override fun createRootScreen(
        args: MessageScreenArguments,
        onClick: (() -> Unit)?,
        onMessageClick: (() -> Unit)?
    ) =
        rootScreenProviderDelegate.createRootScreenWithCallbacks(args, onClick, onMessageClick)

    /**
     * Forwards to LoyaltyScreenProvider, which wraps the offers arguments in an OffersScreen.
     */
    override fun createLoyaltyScreen(arg: OffersScreenArguments) =
        loyaltyScreenProviderDelegate.createLoyaltyScreen(arg)

    /**
     * Opens OrderDetailsScreen for an offline order, identified by its id, its number and its
     * operation date; the online counterpart is createOrderHistoryScreen, which goes through
     * OrderHistoryScreenProvider.
     */
    override fun createOrderHistoryDetailScreen(
        orderId: String,
        orderNumber: String,
        orderOperationDate: Date
    ) =
        OrderDetailsScreen(
            OfflineOrder(
                orderId = orderId,
                orderNumber = orderNumber,
                orderOperationDate = orderOperationDate
            )
        )

    /**
     * Forwards all three values unchanged to OrderHistoryScreenProvider, which wraps them in an
     * OnlineOrder for OrderDetailsScreen.
     */
    override fun createOrderHistoryScreen(
        orderId: String,
        orderNumber: String,
        shouldShowOrderPaidSnackbar: Boolean
    ) =
        orderHistoryScreenProviderDelegate.createOrderHistoryScreen(
            orderId,
            orderNumber,
            shouldShowOrderPaidSnackbar
        )

    /**
     * Builds an OrderStatusScreen from the order-status argument.
     */
    override fun createCartScreen(arg: OrderStatusScreenArgument) =
        OrderStatusScreen(arg)

    /**
     * Builds a ProductCollectionScreen from the product-collection arguments.
     */
    override fun createDeliveryTypeScreen(arguments: ProductCollectionScreenArguments) =
        ProductCollectionScreen(arguments)

    /**
     * Builds a ProductDetailsHostScreen from the product-details arguments.
     */
    override fun createCatalogScreen(arguments: ProductDetailsScreenArguments) =
        ProductDetailsHostScreen(arguments)

    /**
     * Builds a PromoDetailsScreen from a Selectable item.
     */
    override fun createPromoScreen(arguments: Selectable) =
        PromoDetailsScreen(arguments)

    /**
     * The analytics name is the only input and goes straight into a new SearchScreen.
     */
    override fun createScreenAnalyticsScreen(screenAnalyticsName: String) =
        SearchScreen(screenAnalyticsName)

    /**
     * Forwards to RootScreenProvider, which returns a SplashScreen for these arguments.
     */
    override fun createSecondaryScreen(args: SplashScreenArguments) =
        rootScreenProviderDelegate.createSecondaryScreen(args)

    /**
     * Forwards to RootScreenProvider, which returns a StoreLocatorScreen for the locator
     * arguments.
     */
    override fun createTertiaryScreen(arguments: StoreLocatorFragmentArguments) =
        rootScreenProviderDelegate.createTertiaryScreen(arguments)

    /**
     * Builds a WebViewScreen from the web-view arguments.
     */
    override fun createFamilySettingsScreen(arguments: WebViewScreenArguments) =
        WebViewScreen(arguments)

    // The start: the main tabs' keys (DeepLinkResolverImpl opens them with TabNavigation) and the first
    // screen after the splash.

    override fun createCategoryScreen(arguments: CategoryScreenArguments): ScreenKey = CategoryScreen(arguments)

    /**
     * Returns a new SettingsScreen, which takes no arguments.
     */
    override fun createSettingsScreen(): ScreenKey = SettingsScreen()

    /**
     * Returns a new OrderListHostScreen for the full order list.
     */
    override fun createAllOrdersScreen(): ScreenKey = OrderListHostScreen()

    /** A reserved coupon opens its details; its code is the coupon's id. */
    override fun createCouponWithCode(code: String, stampCardId: String, withCode: Boolean): ScreenKey =
        CouponDetailsScreen(CouponDetailsScreenArguments(code))

    /**
     * Passes the punch-card arguments through to PunchCardDetailsScreen.
     */
    override fun createPunchCardDetailsScreen(arguments: PunchCardDetailsArguments): ScreenKey = PunchCardDetailsScreen(arguments)

    /**
     * Passes the roulette host arguments through to RouletteHostScreen.
     */
    override fun createRouletteScreen(arguments: RouletteHostScreenArguments): ScreenKey = RouletteHostScreen(arguments)

    /**
     * Takes ready-made coupon arguments, whereas createCouponWithCode above builds them from a
     * code alone; both open CouponDetailsScreen.
     */
    override fun createCouponDetailsScreen(arguments: CouponDetailsScreenArguments): ScreenKey = CouponDetailsScreen(arguments)

    /**
     * Passes the stamp-program arguments through to StampProgramScreen.
     */
    override fun createStampProgramScreen(arguments: StampProgramScreenArguments): ScreenKey = StampProgramScreen(arguments)

    /**
     * The widget id alone decides which connections widget screen opens.
     */
    override fun createConnectionsScreen(widgetId: String): ScreenKey = ConnectionsWidgetScreen(widgetId)

    /**
     * This no-argument overload returns a FeedScreen, unlike the overload above, which builds a
     * MessageDestination.
     */
    override fun createFeedScreen(): ScreenKey = FeedScreen()

    /**
     * Returns a new LoyaltyFeedScreen, which takes no arguments.
     */
    override fun createLoyaltyFeedScreen(): ScreenKey = LoyaltyFeedScreen()

    /**
     * Passes the bonus statistics host arguments through to BonusStatisticsScreen.
     */
    override fun createBonusStatisticsScreen(arguments: BonusStatisticsHostScreenArguments): ScreenKey = BonusStatisticsScreen(arguments)

    /**
     * Returns a new CartScreen as the screen key for the cart list.
     */
    override fun createCartListScreen(): ScreenKey = CartScreen()

    /** The profile tab is the More tab. */
    override fun createProfileScreen(): ScreenKey = MoreScreen()

    /**
     * Returns a new FavoritesScreen, which takes no arguments.
     */
    override fun createFavoritesScreen(): ScreenKey = FavoritesScreen()

    /**
     * Returns a new ProfileDataScreen for the user's personal data.
     */
    override fun createPersonalDataScreen(): ScreenKey = ProfileDataScreen()

    /** The main screen with its tabs; the deep link the splash hands on is not read by it. */
    override fun startScreen(arguments: StartScreenArguments): ScreenKey = MainFragmentScreen()

    /**
     * Builds CustomerInStoreScreen from its arguments; the return type is inferred from that
     * constructor rather than declared as ScreenKey.
     */
    override fun createCustomerInStoreScreen(arguments: CustomerInStoreScreenArguments) = CustomerInStoreScreen(arguments)

    /**
     * Builds the address map screen, naming its classes fully qualified instead of importing them.
     */
    override fun createAddressMapScreen(arguments: app.address2.AddressMapArguments): ScreenKey =
        address.map.navigation.AddressMapScreen(arguments)

    /**
     * Builds the address edit screen from its edit arguments.
     */
    override fun provideAddressEditScreen(arguments: app.address.edit.AddressEditScreenArguments): ScreenKey =
        app.navigation.screens.AddressEditScreen(arguments)

    /**
     * Builds the delivery time-slots screen from its arguments.
     */
    override fun createDeliveryTimeSlotsScreen(arguments: app.screen.args.DeliveryTimeSlotsScreenArguments): ScreenKey =
        delivery.navigation.DeliveryTimeSlotsScreen(arguments)

    /**
     * Returns a new HighDemandAlertScreen, which takes no arguments.
     */
    override fun createHighDemandAlertScreen(): ScreenKey = delivery.navigation.HighDemandAlertScreen()

    /**
     * Hands the list of delivery items unchanged to DeliveryInfoScreen.
     */
    override fun createDeliveryInfoScreen(items: List<ru.av.feature.deliverytypes.delegate.ui.DeliveryItem>): ScreenKey =
        delivery.navigation.DeliveryInfoScreen(items)

    /** The products the cart's delivery cannot bring, each with its stock condition, on the out-of-stock screen. */
    override fun createOutOfStockScreen(unavailableProducts: List<java.io.Serializable>): ScreenKey =
        app.screen.factory2.OutOfStockScreen(
            app.screen.args.OutOfStockForDeliveryScreenArguments(
                null,
                unavailableProducts.filterIsInstance<app.screen.args.ProductAvailabilityData>(),
            ),
        )

    /** The store locator's filters: the app's filters sheet, on the locator's store catalogue (its `FiltersSheetDependencies`). */
    override fun storeFilters(): ScreenKey =
        app.catalog.navigation.FiltersScreen(app.search.filters.FiltersFragmentArguments("", null))
}
