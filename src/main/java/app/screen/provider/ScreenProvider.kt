package app.screen.provider

import app.address2.AddressMapArguments
import app.bonus3.BonusStatisticsHostScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.category.CategoryScreenArguments
import app.model2.CouponDetailsScreenArguments
import app.model2.RouletteHostScreenArguments
import app.model2.StampProgramScreenArguments
import punch.arguments.PunchCardDetailsArguments
import app.model2.CardsFragmentArguments
import app.model2.OffersScreenArguments
import app.parcel.ProductDetailsScreenArguments
import app.parcelable.OrderStatusScreenArgument
import app.productcollection.ProductCollectionScreenArguments
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesMapScreenArguments
import java.util.Date
import order.selvodor.CustomerInStoreScreenArguments
import app.model2.Selectable
import app.navigation2.ScreenKey
import app.screen.MessageScreenArguments
import app.splash.SplashScreenArguments
import app.splash.StartScreenArguments
import app.store.locator.StoreLocatorFragmentArguments
import app.webview.WebViewScreenArguments

/**
 * Makes the key of each screen that a view model opens through the router. ScreenProviderImpl
 * builds them, some through the per-area providers. A screen's member joins this interface when
 * its arguments' class is in the build.
 */
interface ScreenProvider {

    fun createAuthScreen(): ScreenKey

    fun createFeedScreen(arguments: MessageScreenArguments, onClick: (() -> Unit)?): ScreenKey

    fun createRootScreen(
        args: MessageScreenArguments,
        onClick: (() -> Unit)?,
        onMessageClick: (() -> Unit)?
    ): ScreenKey

    fun createPromoScreen(arguments: Selectable): ScreenKey

    fun createScreenAnalyticsScreen(screenAnalyticsName: String): ScreenKey

    fun createSecondaryScreen(args: SplashScreenArguments): ScreenKey

    fun createTertiaryScreen(arguments: StoreLocatorFragmentArguments): ScreenKey

    fun createFamilySettingsScreen(arguments: WebViewScreenArguments): ScreenKey

    // The main tabs and the deep links' plain screens (DeepLinkResolverImpl).

    fun createFeedScreen(): ScreenKey

    fun createLoyaltyFeedScreen(): ScreenKey

    fun createCartListScreen(): ScreenKey

    fun createProfileScreen(): ScreenKey

    fun createFavoritesScreen(): ScreenKey

    fun createPersonalDataScreen(): ScreenKey

    // The start: the first screen after the splash, which opens the deep link it is given.
    fun startScreen(arguments: StartScreenArguments): ScreenKey

    // The main screen's catalogue tab: the main category list (DeepLinkResolverImpl opens it as a tab too).
    fun createCategoryListScreen(categoryListScreenArguments: CategoryListScreenArguments): ScreenKey

    // The deep links' screens (DeepLinkResolverImpl): the settings, all orders, a reserved coupon by its code, and the
    // loyalty objects of the promo link by their kind (the punch card, the roulette, a coupon, a stamp program).
    fun createSettingsScreen(): ScreenKey

    fun createAllOrdersScreen(): ScreenKey

    fun createCouponWithCode(code: String, stampCardId: String, withCode: Boolean): ScreenKey

    fun createPunchCardDetailsScreen(arguments: PunchCardDetailsArguments): ScreenKey

    fun createRouletteScreen(arguments: RouletteHostScreenArguments): ScreenKey

    fun createCouponDetailsScreen(arguments: CouponDetailsScreenArguments): ScreenKey

    fun createStampProgramScreen(arguments: StampProgramScreenArguments): ScreenKey

    // A category by its path (the deep link CATEGORY).
    fun createCategoryScreen(arguments: CategoryScreenArguments): ScreenKey

    /** The connections screen of the home feed's connections widget [widgetId] (the deep link CONNECTIONS). */
    fun createConnectionsScreen(widgetId: String): ScreenKey

    fun createOrderTrackingScreen(args: DeliveryTypesHostScreenArguments): ScreenKey

    fun createOrderDetailsScreen(args: DeliveryTypesMapScreenArguments): ScreenKey

    fun createLoyaltyScreen(arg: OffersScreenArguments): ScreenKey

    fun createOrderHistoryDetailScreen(orderId: String, orderNumber: String, orderOperationDate: Date): ScreenKey

    fun createOrderHistoryScreen(orderId: String, orderNumber: String, shouldShowOrderPaidSnackbar: Boolean): ScreenKey

    fun createCartScreen(arg: OrderStatusScreenArgument): ScreenKey

    fun createDeliveryTypeScreen(arguments: ProductCollectionScreenArguments): ScreenKey

    fun createCatalogScreen(arguments: ProductDetailsScreenArguments): ScreenKey

    // The order history's "I am in the shop" sheet of an online order (OrdersTabViewModel).
    fun createCustomerInStoreScreen(arguments: CustomerInStoreScreenArguments): ScreenKey

    // The settings' card rows (SettingsViewModel): the card types to add one, and the user's cards of a kind.
    fun cardTypesScreen(): ScreenKey? = loyalty.screens.factories.CardTypesScreen()

    fun cardsScreen(arguments: CardsFragmentArguments): ScreenKey? = loyalty.screens.factories.CardsScreen(arguments)

    // The address book's map, to place a new address or edit one (AddressListViewModel): ScreenProviderImpl
    // gives AddressMapScreen.
    fun createAddressMapScreen(arguments: AddressMapArguments): ScreenKey? = null

    // The saved addresses list's edit button (AddressesViewModel): ScreenProviderImpl gives AddressEditScreen.
    fun provideAddressEditScreen(arguments: app.address.edit.AddressEditScreenArguments): ScreenKey? = null

    // The More tab's statistics row (ProfileViewModel): none until ScreenProviderImpl, which gives
    // BonusStatisticsScreen, is in the build.
    fun createBonusStatisticsScreen(arguments: BonusStatisticsHostScreenArguments): ScreenKey? = null

    // The store locator's store details and store filters (StoreLocatorViewModel): the tree holds no store details
    // screen (none); ScreenProviderImpl gives the filters sheet (FiltersScreen) on the locator's catalogue.
    fun storeDetails(store: app.switchmap.order.StoreUiModel): ScreenKey? = null

    fun storeFilters(): ScreenKey? = null

    // The delivery screen's time slots and its products unavailable for delivery (the delivery screen's
    // cards): ScreenProviderImpl gives DeliveryTimeSlotsScreen and OutOfStockScreen.
    fun createDeliveryTimeSlotsScreen(arguments: app.screen.args.DeliveryTimeSlotsScreenArguments): ScreenKey? = null

    fun createOutOfStockScreen(unavailableProducts: List<java.io.Serializable>): ScreenKey? = null

    // The time slots screen's high demand text and delivery type card (DeliveryTimeSlotViewModel): ScreenProviderImpl
    // gives HighDemandAlertScreen and DeliveryInfoScreen.
    fun createHighDemandAlertScreen(): ScreenKey? = null

    fun createDeliveryInfoScreen(items: List<ru.av.feature.deliverytypes.delegate.ui.DeliveryItem>): ScreenKey? = null
}
