/*
 * Turns product-screen actions into navigation, analytics and share effects. Navigation branches
 * launch a ScreenKey through the AppRouter held in navController, as a BottomSheet or as full
 * Navigation, with no exit-policy pairs. The share branch instead registers a ShareProductEffect
 * with the publisher held in screenProvider. The constructors fill the same two Any fields with
 * different objects, and handle casts them back by variant, so a processor built for one variant
 * cannot serve another's actions.
 */
package favorites.action

import analytics.AnalyticsManager
import events2.AnalyticsEventFactory
import analytics.params2.CartEntryEventParams
import app.analytics.CartEventAdapter
import app.cart.ui.CartAlcoholClicked
import app.cart.ui.OutOfStockClicked
import app.catalog.navigation.FavoritesScreen
import app.events2.Action2
import app.events2.CombinedHandler
import app.module.Effect
import app.module.Registrar
import app.navigation.products.StampProductDetailsScreen
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey
import app.parcel.ProductDetailsScreenArguments
import app.product.ProductShareData
import app.product.effects.ShareProductEffect
import app.screen.MessageScreenArguments
import app.screen.args.ProductReplacementDefaultArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import disposables.Releasable
import navigation.screen.ProductReplacementScreen
import productaction.ActionKind
import productcard.action.CardClicked
import productcard.action.GoToFavorites
import productcard.action.PresenceInStoresClicked
import app.store.locator.StoreLocatorFragmentArguments
import productcard.action.ShareButtonClicked
import ru.av.vkusomania.R
import loyalty.LoyaltyStatusMapper

/**
 * One class serves five handlers chosen by variant: 0 card click (and the card's stock in stores), 1 go to favorites, 2 out of
 * stock, 3 unsuitable delivery, any other value share. Each branch casts the action to its own
 * type, so a mismatched action throws ClassCastException.
 */
internal class ProductScreenActionProcessor : CombinedHandler, Releasable {

    private val navController: Any
    private val screenProvider: Any
    private val disposables: CompositeDisposable

    // Selects which action this processor handles
    private val variant: Int

    /**
     * This navigation constructor is meant for variants 0 to 3. The share branch expects a
     * Registrar in the screen-provider field, and only the other constructors supply one.
     */
    constructor(
        navigator: Marker,
        screenProvider: ScreenProvider,
        variant: Int
    ) {
        this.variant = variant
        this.navController = navigator
        this.screenProvider = screenProvider
        this.disposables = CompositeDisposable()
    }

    /**
     * Delegates with a fresh CompositeDisposable, so each processor built this way owns its own
     * set.
     */
    constructor(
        shareProductDataMapper: LoyaltyStatusMapper,
        shareProductEffectPublisher: Registrar<Effect>
    ) : this(shareProductDataMapper, shareProductEffectPublisher, CompositeDisposable())

    /**
     * The share constructor sets variant 4, which lands in the else branch. The mapper sits in
     * navController and the publisher in screenProvider, both typed as Any.
     */
    constructor(
        shareProductDataMapper: LoyaltyStatusMapper,
        shareProductEffectPublisher: Registrar<Effect>,
        disposables: CompositeDisposable
    ) {
        this.variant = 4
        this.navController = shareProductDataMapper
        this.screenProvider = shareProductEffectPublisher
        this.disposables = disposables
    }

    override fun handle(action: Action2) {
        val idx = variant
        val provider = screenProvider
        val router = navController
        when (idx) {
            // The card's "in stores" link opens the stores (the store locator, none chosen).
            0 -> if (action is PresenceInStoresClicked) {
                (router as AppRouter).launch((provider as ScreenProvider).createTertiaryScreen(StoreLocatorFragmentArguments(null)), Navigation(), false)
            } else {
                // Any action in variant 0 that is not a store-presence click is taken as a card
                // click, and other types fail this cast.
                action as CardClicked
                val product = action.product
                val params = action.cartEntryEventParams
                // New event params are built from the four listing fields, and the analytics event
                // is tracked before any navigation starts.
                val adapter = CartEntryEventParams(params.screenName, params.listingName, params.listingContext, params.listingPosition)
                AnalyticsManager.track(CartEventAdapter(product, adapter))
                val screen: ScreenKey
                // Stamp products get their own details screen, keyed by code alone. Other products
                // go through the screen provider, which is also given the action's condition.
                if (action.isStampProduct) {
                    val code = action.product.code
                    screen = StampProductDetailsScreen(code)
                } else {
                    val code = action.product.code
                    val condition = action.condition
                    val params2 = ProductDetailsScreenArguments(productCode = code, condition = condition)
                    screen = (provider as ScreenProvider).createCatalogScreen(params2)
                }
                // Both kinds of details screen open as a default BottomSheet.
                val screenStateHandler = BottomSheet()
                val componentCallback2 = emptyArray<Pair<ScreenKey, ExitPolicy>>()
                (router as AppRouter).launch(screen, screenStateHandler, false, *componentCallback2)
            }
            1 -> {
                action as GoToFavorites
                AnalyticsManager.track(AnalyticsEventFactory(7))
                val screen = FavoritesScreen()
                // Favorites opens as full navigation rather than as a sheet.
                val screenStateHandler = Navigation()
                val componentCallback2 = emptyArray<Pair<ScreenKey, ExitPolicy>>()
                (router as AppRouter).launch(screen, screenStateHandler, false, *componentCallback2)
            }
            2 -> {
                action as OutOfStockClicked
                val code = action.productCode
                val params3 = ProductReplacementDefaultArguments(productCode = code)
                val screen = ProductReplacementScreen(params3)
                val screenStateHandler = BottomSheet()
                val componentCallback2 = emptyArray<Pair<ScreenKey, ExitPolicy>>()
                (router as AppRouter).launch(screen, screenStateHandler, false, *componentCallback2)
                // This event is tracked only after launch has been called, and it is tagged with
                // the product-card option kind.
                AnalyticsManager.track(productOpenedEvent(action.productCode, ActionKind.PRODUCT_CARD_OPTION))
            }
            3 -> {
                action as CartAlcoholClicked
                val flag = action.isAlcohol
                // Title and description read the same isAlcohol flag, so they always match. True
                // picks the alcohol-specific pair; false picks the general pair.
                val title = Integer.valueOf(
                    if (flag) R.string.message_unsuitable_delivery_type_for_alcohol_title
                    else R.string.message_unsuitable_delivery_type_title
                )
                val description = Integer.valueOf(
                    if (action.isAlcohol) R.string.message_unsuitable_delivery_type_for_alcohol_description
                    else R.string.message_unsuitable_delivery_type_description
                )
                val args = MessageScreenArguments(titleResId = title, descriptionResId = description)
                val screen = (provider as ScreenProvider).createFeedScreen(args, null)
                // Like the pre-order message, this sheet cannot be cancelled.
                val screenStateHandler = BottomSheet(isCancelable = false)
                val componentCallback2 = emptyArray<Pair<ScreenKey, ExitPolicy>>()
                (router as AppRouter).launch(screen, screenStateHandler, false, *componentCallback2)
            }
            else -> {
                action as ShareButtonClicked
                // Only the Registrar type is checked at runtime, because the Effect type argument
                // is erased.
                provider as Registrar<Effect>
                val data = ProductShareData(action.title, action.shareText)
                val effect = ShareProductEffect(data)
                // This branch does no navigation; the share effect is only registered with the
                // publisher.
                provider.register(effect)
            }
        }
    }

    override fun isDisposed() = disposables.isDisposed

    /**
     * Every variant disposes the same set. When a CompositeDisposable was passed in, this also
     * disposes whatever else it holds.
     */
    override fun dispose() {
        when (variant) {
            0, 1, 2, 3 -> disposables.dispose()
            else -> disposables.dispose()
        }
    }
}
