/*
 * Builds the cart screen state and handles the user's cart actions. At construction the init block
 * joins eight streams: cart, bonus info, promo carousel, auth state, selected items, delivery
 * type, unpaid order and screen events. They become a CartState that a StateStore holds and
 * state() exposes as LiveData. Init also starts streams for delivery methods, redeem events,
 * theme, the unpaid-order request and screen checks. process() casts each incoming Action to
 * CartAction and routes it by type to cart use cases, AppNavController navigation, the product
 * card and entry-options processors, or one-shot CartEffects sent through effectChannel.
 */
package app.cart6

import android.content.Context

import androidx.emoji2.text.q_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2

import action.Action
import action.ActionProcessor
import action.ProductCardActionProcessor
import analytics.Analytics
import analyticsevents.CartEvent
import analyticsparams.DeleteSource
import analyticsparams.ReplaceEvent
import analyticsparams.ReplaceSource
import auth.CheckAuthStateUseCase
import auth.ObserveAuthStateUseCase
import authflow.AuthResultConsumer
import banners.DeeplinkBannerAction
import banners.DialogBannerAction
import app.nav.BaseViewModel
import bonus.BonusCombiner
import bonus.BonusRepositoryImpl
import bonusstore.BonusStore
import cartactions.CartActionProcessorDelegate
import cartactions.ProductCartRequest
import cartclear.ClearCartUseCase
import carteffects.CartEffectChannel
import cartentry.CartEntryToCartEntryShortMapper
import cartfunctions.CartFunctions
import cartlambdas.CartItemLambda
import cartmodel.CartProduct
import cartnav.AuthTarget
import cartnav.CartNavFunctions
import cartpromo.FetchCartPromoObjectsUseCase
import cartpromo.ObserveCartPromoCarouselUseCase
import cartrepository.CartRepositoryImpl
import cartstate.CartStateFunctions
import app.cart.usecase.AddToCartUseCase
import cartusecase.CartCompletableUseCase
import cartusecase.DeleteFromCartUseCase
import cartusecase.GetBannersUseCase
import cartusecase.ObserveCartBonusInfoUseCase
import cartusecase.ObserveCartUseCase
import cartusecase.ObserveUnpaidOrderUseCase
import cartusecase.RecalculateCartUseCase
import cartusecase.RemoveFromCartUseCase
import cartusecase.RequestUnpaidOrderUseCase
import cashback.FailedCart
import catalogsource.OpenSource
import combiners.CartCombiners
import content.EmptyContent
import delivery.ObserveSelectedDeliveryTypeUseCase
import dialogs.AlertModel
import dialogs.ButtonStyle
import dialogscreens.DialogScreens
import app.module.Effect
import effect.EffectPublisher
import effect.EffectStream
import entryoptions.OpenEntryOptions
import app.effects2.ErrorHandler
import extensions.Extensions
import flags.FlagKey
import flags.Flags
import initializers.Initializers
import listargs.ListArgs
import lists.ListMode
import loadstate.LoadState
import logging.ErrorLogger
import logs.Logger
import navigation.NavController
import navigator.AppNavController
import navigator.DialogOptions
import navigator.ScreenOptions
import optionstutorial.ShowTutorial
import optionstutorial.TutorialEvents
import preferenceactions.TutorialShownAction
import preferences.TutorialPreferences
import productcard.ChangeQuantityAction
import productparams.CartToProductParamsListMapper
import productscreens.AnalogsScreen
import productscreens.ListScreen
import promomapping.CarouselMapper
import promorepository.CartPromoRepositoryImpl
import promoscreens.InfoScreen
import redeem.RedeemCatalogEventPublisher
import rxdefaults.Actions
import rxfactory.SingleFactory
import screenargs.AnalogsArgs
import screenargs.CatalogArgs
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import sources.SourceScreen
import state.StateHolder
import state.StateStore
import theme.GetUserThemeUseCase
import tracking.TrackingInfo
import tutorial.IsAdditionalOptionsTutorialShownUseCase
import tutorial.SetAdditionalOptionsTutorialShownUseCase
import tutorialtypes.TutorialType
import uimapper.CartFragmentUiModelToCartItemsStateMapper
import uimapper.SelectedDeliveryTypeToDeliveryMethodUiModelMapper
import app.orders.UnpaidOrderRepositoryImpl

import java.util.Objects
import java.util.concurrent.TimeUnit

import ru.av.vkusomania.R

/**
 * The ViewModel implements ActionProcessor, StateHolder and EffectPublisher itself, so a view
 * sends actions, reads state and collects effects through one object. Some constructor parameters
 * are used only inside init and are not kept as properties. Others are cast to concrete classes
 * (AppNavController, ScreenProviderImpl and several repository Impl classes), so any other
 * implementation fails with ClassCastException at the point of use.
 */
class CartViewModel(
    savedStateHandle: SavedStateHandle,
    redeemCatalogEventPublisher: RedeemCatalogEventPublisher,
    getUserThemeUseCase: GetUserThemeUseCase,
    selectedDeliveryTypeToDeliveryMethodUiModelMapper: SelectedDeliveryTypeToDeliveryMethodUiModelMapper,
    val context: Context,
    val productCardActionProcessor: ProductCardActionProcessor,
    val cartActionProcessorDelegate: CartActionProcessorDelegate,
    val navController: NavController,
    val fetchCartPromoCartPromoObjectsUseCase: FetchCartPromoObjectsUseCase,
    observeCartPromoCarouselUseCase: ObserveCartPromoCarouselUseCase,
    observeSelectedDeliveryTypeUseCase: ObserveSelectedDeliveryTypeUseCase,
    val observeUnpaidOrderUseCase: ObserveUnpaidOrderUseCase,
    val observeCartUseCase: ObserveCartUseCase,
    cartFragmentUiModelToCartItemsStateMapper: CartFragmentUiModelToCartItemsStateMapper,
    addToCartUseCase: AddToCartUseCase,
    val removeFromCartUseCase: RemoveFromCartUseCase,
    val deleteFromCartUseCase: DeleteFromCartUseCase,
    val clearCartUseCase: ClearCartUseCase,
    val restoreCartUseCase: CartCompletableUseCase,
    val recalculateCartUseCase: RecalculateCartUseCase,
    val checkAuthStateUseCase: CheckAuthStateUseCase,
    observeAuthStateUseCase: ObserveAuthStateUseCase,
    val screenProvider: ScreenProvider,
    val errorHandler: ErrorHandler,
    observeCartBonusInfoUseCase: ObserveCartBonusInfoUseCase,
    requestUnpaidOrderUseCase: RequestUnpaidOrderUseCase,
    val cartToProductParamsListMapper: CartToProductParamsListMapper,
    val getBannersUseCase: GetBannersUseCase,
    val isAdditionalOptionsTutorialShownUseCase: IsAdditionalOptionsTutorialShownUseCase,
    val setAdditionalOptionsTutorialShownUseCase: SetAdditionalOptionsTutorialShownUseCase,
    val clearOutOfStockProductsUseCase: CartCompletableUseCase,
    val cartFragmentStateToOptionsFragmentUiModelMapper: q_2,
    val cartEntryOptionsActionProcessor: ActionProcessor,
    val cartEntryOptionsEffectPublisher: EffectPublisher,
    val cartEntryToCartEntryShortMapper: CartEntryToCartEntryShortMapper,
) : BaseViewModel(), ActionProcessor, StateHolder,
    EffectPublisher {

    // Holds the disposable of the latest recalculateCart() run. Each call replaces this reference,
    // and the same disposable is also handed to addDisposable.
    var recalculateDisposable: oh.f_2? = null

    // Single state store for the screen, seeded with EmptyContent and CartStateDefaults. reduce,
    // withState and state() all delegate here, so updates from every pipeline and every action
    // pass through this one store.
    val stateStore = StateStore(CartState(-15577297, EmptyContent, CartStateDefaults), 4)

    // Carries one-shot CartEffects: emitEffect writes into it and effects() hands its stream to
    // the view.
    val effectChannel = CartEffectChannel()

    // Seeded with an empty list. Its i() view is one of the eight inputs to the combined cart
    // state, so a change here reaches CartState through the same combiner as the cart data.
    val selectedItems = zh.b_2.j(emptyList<Any>())

    // Kotlin lazy runs Initializers.CART on first access, not at construction.
    val lazyValue = lazy(Initializers.CART)

    init {
        // Main state pipeline: the eight sources below are combined through
        // CartCombiners.CART_STATE and mapped by cartFragmentUiModelToCartItemsStateMapper. The
        // result moves to the main thread and is delivered to CartConsumer(this, 4), with errors
        // going to CartConsumer(this, 5).
        val cartFlowable = observeCartUseCase.invoke()
        // Bonus info reads the bonus store and the cart cache items directly from the concrete
        // repositories and joins them with BonusCombiner. Both repositories must therefore be the
        // Impl classes, or these casts throw.
        val bonusInfoFlowable = bh.e_2.e(
            ((observeCartBonusInfoUseCase.bonusRepository as BonusRepositoryImpl).store as BonusStore).bonusInfo,
            (observeCartBonusInfoUseCase.cartRepository as CartRepositoryImpl).cartCache.items,
            BonusCombiner(observeCartBonusInfoUseCase, 1),
        )
        // Promo items come from the concrete promo repository cache. They pass through K with an
        // empty list, are mapped by CarouselMapper, then pass through K again with LoadState(null)
        // before joining the combination.
        val promoItems = (observeCartPromoCarouselUseCase.source.repository as CartPromoRepositoryImpl)
            .cache.items.K(emptyList<Any>())
        val promoMapper = CarouselMapper(observeCartPromoCarouselUseCase, 23)
        val bufferSize = bh.e_2.a
        val promoFlowable = promoItems.y(promoMapper, false, bufferSize, bufferSize)
        val promoState = promoFlowable.K(LoadState(null))
        val authState = observeAuthStateUseCase.invoke()
        val selectedItemsFlowable = selectedItems.i()
        val deliveryType = observeSelectedDeliveryTypeUseCase.invoke()
        val unpaidOrder = observeUnpaidOrderUseCase.invoke()
        // navController must be an AppNavController. Its screenEvents feed both the main
        // combination and the screen-based pipelines further down.
        val appNavController = navController as AppNavController
        val screenEvents = appNavController.screenEvents
        val stateCombiner = CartCombiners.CART_STATE
        // These checks make a null auth, delivery or screen-event source fail at construction with
        // a NullPointerException naming the slot, rather than failing inside the combine call.
        Objects.requireNonNull(authState, "source4 is null")
        Objects.requireNonNull(deliveryType, "source6 is null")
        Objects.requireNonNull(screenEvents, "source8 is null")
        // The order of this array is the positional order handed to the combining call through
        // gh.b_2, so reordering the sources changes what CartCombiners.CART_STATE gets at each
        // position. The combined stream is then passed through n with a 100 millisecond argument.
        val combined = bh.e_2.g(
            arrayOf<ek.b_2<*>>(
                cartFlowable,
                bonusInfoFlowable,
                promoState,
                authState,
                selectedItemsFlowable,
                deliveryType,
                unpaidOrder,
                screenEvents,
            ),
            gh.b_2(stateCombiner, 5),
            bufferSize,
        ).n(100L, TimeUnit.MILLISECONDS)
        val itemsStateMapper = j1_2(cartFragmentUiModelToCartItemsStateMapper, 4)
        val uiModels = kh.e0_2(combined, itemsStateMapper, 1)
        val uiModelsOnMain = Extensions.onMainThread(uiModels)
        val stateConsumer = CartConsumer(this, 4)
        val errorConsumer = CartConsumer(this, 5)
        val emptyAction = Actions.EMPTY
        addDisposable(uiModelsOnMain.O(stateConsumer, errorConsumer, emptyAction))

        // Second pipeline: screen events are paired by CartPairCombiner with cart content taken
        // through CartFunctions.CART_CONTENT. Only pairs passing the predicate j1_2(this, 2)
        // continue. They go through three CartFunction steps and the mapper CartFunction(this, 5),
        // and the results reach CartCallback(this, 0) on the main thread.
        val distinctScreens = appNavController.screenEvents.o()
        val cartChanges = observeCartUseCase.invoke()
        val cartContent = CartFunctions.CART_CONTENT
        val screenWithCart = bh.e_2.e(distinctScreens, kh.e0_2(cartChanges, cartContent, 1).o(), CartPairCombiner)
        val screenFilter = j1_2(this, 2)
        val filtered = kh.w0_2(screenWithCart, screenFilter, 0)
        val firstStep = CartFunction(this, 2)
        val afterFirstStep = mh.k_2(filtered, firstStep)
        val secondStep = CartFunction(this, 3)
        val afterSecondStep = mh.k_2(afterFirstStep, secondStep)
        val thirdStep = CartFunction(this, 4)
        val afterThirdStep = mh.k_2(afterSecondStep, thirdStep)
        val resultMapper = CartFunction(this, 5)
        val results = kh.e0_2(afterThirdStep, resultMapper, 1)
        addDisposable(uh.h_2.i(Extensions.onMainThread(results), CartCallback(this, 0), null, 6))
        // A recalculation starts once during construction, after the observers above are set up.
        recalculateCart()

        // The selected delivery type is mapped by
        // selectedDeliveryTypeToDeliveryMethodUiModelMapper and moved to the main thread. It
        // passes through CartConsumer(this, 0) via r before CartConsumer(this, 1) receives it;
        // errors go to errorHandler.
        val selectedDeliveryType = observeSelectedDeliveryTypeUseCase.invoke()
        val deliveryMethodMapper = j1_2(selectedDeliveryTypeToDeliveryMethodUiModelMapper, 3)
        val deliveryMethods = kh.e0_2(selectedDeliveryType, deliveryMethodMapper, 1)
        addDisposable(
            Extensions.onMainThread(deliveryMethods).r(CartConsumer(this, 0))
                .O(CartConsumer(this, 1), ErrorConsumer(errorHandler, 0), emptyAction)
        )
        // Redeem catalog events from redeemCatalogEventPublisher reach CartConsumer(this, 2) on
        // the main thread, with errors passed to errorHandler.
        val redeemEvents = bh.e_2.C(redeemCatalogEventPublisher)
        addDisposable(
            Extensions.onMainThread(redeemEvents).O(CartConsumer(this, 2), ErrorConsumer(errorHandler, 1), emptyAction)
        )
        // Theme updates go to CartConsumer(this, 3), while errors are only logged through
        // ErrorLogger.
        val themes = Extensions.onMainThread(getUserThemeUseCase.invoke())
        val themeConsumer = CartConsumer(this, 3)
        addDisposable(themes.O(themeConsumer, ErrorLogger(15), emptyAction))
        // Requests the unpaid order once at construction through the concrete
        // UnpaidOrderRepositoryImpl. The outcome is handed to CartCallback(Logger, 1) and uh.h_2.c
        // rather than to the state store.
        val unpaidOrderRequest =
            (requestUnpaidOrderUseCase.orderRepository as UnpaidOrderRepositoryImpl).requestUnpaidOrder().f()
        addDisposable(
            uh.h_2.d(Extensions.onMainThreadCompletable(unpaidOrderRequest), CartCallback(Logger, 1), uh.h_2.c)
        )
        // Screen-check pipeline: values built from CartFunction(this, 1) are filtered by gh.e_2.i
        // and mapped through CartStateFunctions.SCREEN_MAPPER. CartFunctions.SCREEN_KEY turns them
        // into a key, which ScreenCartCombiner pairs with screenEvents.
        val screenSwitch = ru.av.vkusomania.R(CartFunction(this, 1))
        val matchingPredicate = gh.e_2.i
        val matchingScreens = kh.w0_2(screenSwitch, matchingPredicate, 0)
        val firstScreen =
            Extensions.mapNotNullValues(matchingScreens, CartStateFunctions.SCREEN_MAPPER).p(gh.e_2.E).M()
        val screenKey = CartFunctions.SCREEN_KEY
        val screenKeys = kh.e0_2(firstScreen, screenKey, 1)
        val screenCombiner = ScreenCartCombiner
        val keyWithScreen = bh.e_2.e(screenKeys, appNavController.screenEvents, screenCombiner)
        val keyPredicate = gh.e_2.j
        // Pairs passing gh.e_2.j go through CartFunction(this, 6). Results land in
        // CartConsumer(this, 7) on the main thread, and errors are only logged.
        val redeemChecks = kh.w0_2(keyWithScreen, keyPredicate, 0).o().A(CartFunction(this, 6))
        addDisposable(Extensions.onMainThread(redeemChecks).O(CartConsumer(this, 7), ErrorLogger(18), emptyAction))
    }

    // Deletes a whole cart line, identified by product id, offer id (null when the product has no
    // offer) and productKey as a string. The outcome is routed on the main thread to
    // CartStateUpdate(1, this, product) and uh.h_2.c. Analytics for deletion are tracked by the
    // callers in process, not here.
    fun deleteProduct(product: CartProduct) {
        val productId = product.id
        val offer = product.offer
        val offerId = offer?.id
        val productCode = product.productKey.asString()
        addDisposable(
            uh.h_2.d(
                Extensions.onMainThreadCompletable(deleteFromCartUseCase.invoke(productId, offerId, productCode)),
                CartStateUpdate(1, this, product),
                uh.h_2.c,
            )
        )
    }

    // Shows an alert with the fixed redeem-unavailable title and the message resource supplied by
    // the caller. It goes out as a ShowAlertEffect through the effect channel rather than through
    // navigation.
    fun showRedeemUnavailableAlert(messageRes: Int) {
        val title = R.string.redeem_catalog_unavailable_alert_title
        // Only the title, the message and the trailing arguments carry values; every other
        // AlertModel slot is null, false or zero.
        val alert = AlertModel(
            title, messageRes, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, false, false, false, 0, null, null, null, null, null, null, null,
            -4, 1,
        )
        emitEffect(ShowAlertEffect(alert))
    }

    // Delegates to stateStore, so reducers from actions and from handleLoadError change the same
    // state the pipelines write to.
    override fun reduce(reducer: (CartState) -> CartState) {
        stateStore.reduce(reducer)
    }

    // Effects published through the EffectPublisher interface must be CartEffects; anything else
    // throws ClassCastException at this cast.
    override fun publish(effect: Effect) {
        emitEffect(effect as CartEffect)
    }

    // The cast makes non-CartAction input throw ClassCastException. A CartAction that matches no
    // branch falls to the final else and throws NoWhenBranchMatchedException, unless it is
    // CartClick.CartShown.
    override fun process(action: Action) {
        val cartAction = action as CartAction
        // Checkout, delivery time, comment, bonuses and change-address clicks only run a
        // CartStateBlock through withState. What they do therefore depends on the state at the
        // moment of the click.
        if (cartAction == CartClick.CheckoutClick) {
            withState(CartStateBlock(this, 7))
        } else if (cartAction == CartClick.RestoreCartClick) {
            // The restore event is tracked before the restore use case starts, so it is sent even
            // if the restore fails.
            Analytics.track(CartEvent(16, 0))
            addDisposable(
                uh.h_2.d(
                    Extensions.onMainThreadCompletable(restoreCartUseCase.invoke()),
                    CartStateBlock(this, 8),
                    uh.h_2.c,
                )
            )
        } else if (cartAction == CartClick.DeliveryTimeClick) {
            withState(CartStateBlock(this, 3))
        } else if (cartAction is DeliveryMethodSelected) {
            // DeliveryMethodSelected is handed, together with the current state, to
            // CartStateUpdate(0, this, cartAction).
            withState(CartStateUpdate(0, this, cartAction))
        } else {
            // The remaining branches use navController and screenProvider, each cast to its
            // concrete class where it is used.
            val appNav = navController
            val provider = screenProvider
            if (cartAction == CartClick.InfoClick) {
                val screen = InfoScreen()
                val options = ScreenOptions(false, false, null, 15)
                (appNav as AppNavController).navigate(screen, options, false)
            } else if (cartAction == CartClick.CommentClick) {
                withState(CartStateBlock(this, 4))
            } else if (cartAction == CartClick.GoToCatalogClick) {
                // A catalog click first runs CartStateFunctions(19) on the state, then opens the
                // catalog screen with OpenSource.NAVBAR using DialogOptions.
                withState(CartStateFunctions(19))
                val source = OpenSource.NAVBAR
                val catalogArgs = CatalogArgs(null, source, 1)
                val screen = (provider as ScreenProviderImpl).catalogScreen(catalogArgs)
                val options = DialogOptions(null, false, true, 21)
                (appNav as AppNavController).navigate(screen, options, false)
            } else if (cartAction is AnalogsReplaceClick) {
                openAnalogs(cartAction as AnalogsAction)
            } else if (cartAction is AnalogsSwipe) {
                openAnalogs(cartAction as AnalogsAction)
            } else if (cartAction is AnalogsDotClick) {
                openAnalogs(cartAction as AnalogsAction)
            } else {
                // Plus and minus both become a ChangeQuantityAction for the product key with
                // SourceScreen.CART. The flag is true for plus and false for minus.
                val cardProcessor: ActionProcessor = productCardActionProcessor
                if (cartAction is ProductPlusClick) {
                    val productKey = cartAction.product.productKey
                    val screen = SourceScreen.CART
                    cardProcessor.process(ChangeQuantityAction(productKey, screen, true))
                } else if (cartAction is ProductMinusClick) {
                    val productKey = cartAction.product.productKey
                    val screen = SourceScreen.CART
                    cardProcessor.process(ChangeQuantityAction(productKey, screen, false))
                } else if (cartAction is DeleteClick) {
                    val product = cartAction.product
                    // A gift deleted from the menu without confirmed set shows the confirmation
                    // alert. With confirmed true, or for a non-gift, the product is deleted and
                    // tracked with DeleteSource.MENU.
                    if (product.isGift && !cartAction.confirmed) {
                        confirmGiftDeletion(product)
                    } else {
                        deleteProduct(product)
                        val productId = cartAction.product.id
                        val source = DeleteSource.MENU
                        Analytics.track(CartEvent(productId, source))
                    }
                } else if (cartAction is DeleteSwipe) {
                    val product = cartAction.product
                    if (product.isGift) {
                        confirmGiftDeletion(product)
                    } else {
                        deleteProduct(product)
                        val productId = cartAction.product.id
                        val source = DeleteSource.SWIPE
                        Analytics.track(CartEvent(productId, source))
                    }
                } else if (cartAction is CartGroupClick) {
                    val group = cartAction.group
                    withState(CartItemLambda(28, group, this))
                } else if (cartAction is ProductClick) {
                    // Product clicks forward a ProductCartRequest with the product key, the
                    // optional offer id and a fresh TrackingInfo rebuilt field by field. The
                    // constructor takes sourceId before block, so the argument order differs from
                    // the order the fields are read.
                    val product = cartAction.product
                    val productKey = product.productKey
                    val offer = product.offer
                    val offerId = offer?.id
                    val tracking = product.tracking
                    val source = tracking.source
                    val block = tracking.block
                    val position = tracking.position
                    val sourceId = tracking.sourceId
                    val trackingCopy = TrackingInfo(source, sourceId, block, position)
                    val request = ProductCartRequest(productKey, offerId, trackingCopy, null, false, false, 232)
                    cartActionProcessorDelegate.process(request)
                } else if (cartAction is RemoveOne) {
                    removeOne(cartAction)
                } else if (cartAction == CartClick.BonusesClick) {
                    withState(CartStateBlock(this, 5))
                } else if (cartAction is ProductCardAction) {
                    cardProcessor.process(cartAction.action)
                } else if (cartAction is HealthBannerClick) {
                    // Health banners: a DeeplinkBannerAction opens the banner deeplink only when
                    // it is non-null. A DialogBannerAction opens an alert dialog, and any other
                    // action does nothing.
                    val banner = cartAction.banner
                    val bannerAction = banner.action
                    if (bannerAction == DeeplinkBannerAction) {
                        val deeplink = banner.deeplink
                        if (deeplink != null) {
                            (appNav as AppNavController).openDeeplink(deeplink, false)
                        }
                    } else if (bannerAction is DialogBannerAction) {
                        val title = bannerAction.title
                        val description = bannerAction.description
                        val appContext = context
                        // The dialog takes its title and description from the banner action and
                        // its button label from resources. Its minimum bottom space is the
                        // spacings_48 dimension in pixels, with ic_24_info and grey_90 as icon and
                        // color.
                        val buttonText = appContext.resources.getString(R.string.cart_health_banner_dialog_button)
                        val minBottomSpace = appContext.resources.getDimensionPixelSize(R.dimen.spacings_48)
                        val icon = R.drawable.ic_24_info
                        val iconColor = R.color.grey_90
                        val dialogScreen = DialogScreens.alertScreen(
                            provider,
                            AlertModel(
                                null, null, null, null, null, icon, null, null, null, null, null,
                                iconColor, null, title, description, buttonText, null, null, null, false, false, false,
                                minBottomSpace, null, null, null, null, null, null, null, -33613857, 1,
                            ),
                        )
                        val options = DialogOptions(null, false, false, 29)
                        (appNav as AppNavController).navigate(dialogScreen, options, false)
                    }
                } else if (cartAction is EdaCashbackClick) {
                    // Only a FailedCart cashback model triggers checkAuth(null); clicks on other
                    // models are ignored.
                    if (cartAction.edaCashbackModel is FailedCart) {
                        checkAuth(null)
                    }
                } else if (cartAction is OpenListClick) {
                    // Opens the list screen in FOR_CART mode, and tracks the event only after
                    // navigation is requested.
                    val mode = ListMode.FOR_CART
                    val listArgs = ListArgs(mode)
                    val screen = ListScreen(listArgs)
                    val options = ScreenOptions(false, false, null, 15)
                    (appNav as AppNavController).navigate(screen, options, false)
                    Analytics.track(CartEvent(13, 0))
                } else if (cartAction is OptionsTutorialEvent) {
                    // ShowTutorial emits ShowOptionsTutorialEffect. FINISHED stores through
                    // TutorialPreferences that the AdditionalOptionsInCart tutorial was shown,
                    // with the outcome of the save going to CartCallback(Logger, 3). Other
                    // tutorial events do nothing.
                    val event = cartAction.event
                    if (event is ShowTutorial) {
                        emitEffect(ShowOptionsTutorialEffect)
                    } else if (event == TutorialEvents.FINISHED) {
                        val setTutorialShown = this.setAdditionalOptionsTutorialShownUseCase
                        val type = TutorialType.AdditionalOptionsInCart
                        val tutorialPreferences = setTutorialShown.preferences as TutorialPreferences
                        val shownAction = TutorialShownAction(type, tutorialPreferences, true, 2)
                        val saveShown = jh.c_2(shownAction, 2)
                        val saveShownOnMain = Extensions.onMainThreadCompletable(saveShown)
                        addDisposable(uh.h_2.d(saveShownOnMain, CartCallback(Logger, 3), uh.h_2.c))
                    }
                } else if (cartAction is OpenMainClick) {
                    // Opens the main screen, passing "Cart" to mainScreen.
                    val screen = (provider as ScreenProviderImpl).mainScreen("Cart")
                    val options = ScreenOptions(false, false, null, 15)
                    (appNav as AppNavController).navigate(screen, options, false)
                } else if (cartAction is ShowEntryOptions) {
                    // Entry options are delegated to cartEntryOptionsActionProcessor, not handled
                    // by this class.
                    val product = cartAction.product
                    val openOptions = OpenEntryOptions(product)
                    this.cartEntryOptionsActionProcessor.process(openOptions)
                } else if (cartAction == CartClick.ChangeAddressClick) {
                    withState(CartStateBlock(this, 1))
                } else if (cartAction == CartClick.ClearOutOfStockClick) {
                    clearOutOfStock()
                } else if (cartAction is OpenLink) {
                    Extensions.openLink(appNav, cartAction.url)
                } else {
                    // CartShown is the last expected action, so any other CartAction reaching this
                    // point throws.
                    if (cartAction != CartClick.CartShown) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Runs only when Flags.get returns a non-null value for IS_CART_SCREEN_VIEWED;
                    // otherwise CartShown does nothing. The cart stream is reduced through
                    // CartNavFunctions.FIRST_ITEM and mapped by CartFunction(this, 7). Errors go
                    // to CartCallback(Logger, 2), and completion goes to
                    // CartStateFunctions.COMPLETE_ACTION.
                    if (Flags.get(FlagKey.IS_CART_SCREEN_VIEWED) != null) {
                        val firstCart = Extensions.onMainThread(observeCartUseCase.invoke()).u(CartNavFunctions.FIRST_ITEM)
                        val cartMapper = CartFunction(this, 7)
                        val cartSingle = oh.g_2(firstCart, cartMapper, 1)
                        val onError = CartCallback(Logger, 2)
                        addDisposable(uh.h_2.f(cartSingle, onError, CartStateFunctions.COMPLETE_ACTION))
                    }
                }
            }
        }
    }

    // Delegates to stateStore, the same store reduce writes to, so blocks see state produced by
    // every pipeline.
    override fun withState(block: (CartState) -> Unit) {
        stateStore.withState(block)
    }

    override fun effects(): EffectStream {
        return effectChannel.effects()
    }

    // The LiveData held inside stateStore, which the view observes for CartState.
    override fun state(): f0_2<CartState> {
        return stateStore.holder.liveData
    }

    // Builds the gift-deletion confirmation from string resources, with the accept button styled
    // DEFAULT and the deny button GREY_NEGATIVE. It sends a ConfirmGiftDeletionEffect that carries
    // the product together with the alert.
    fun confirmGiftDeletion(product: CartProduct) {
        val appContext = context
        val message = appContext.getString(R.string.cart_confirm_gift_deletion_message)
        val acceptText = appContext.getString(R.string.cart_confirm_gift_deletion_accept)
        val denyText = appContext.getString(R.string.cart_confirm_gift_deletion_deny)
        val acceptStyle = ButtonStyle.DEFAULT
        val denyStyle = ButtonStyle.GREY_NEGATIVE
        val messageStyle = R.style.Text_AzbukaVkusa_Regular_Header_S
        val messageColor = R.color.grey_90
        val alert = AlertModel(
            null, null, null, null, null, null, messageStyle, null, null, null, null, null, messageColor,
            message, null, acceptText, acceptStyle, denyStyle, denyText, false, false, false, 0, null, null, null,
            null, null, null, null, -503873, 1,
        )
        emitEffect(ConfirmGiftDeletionEffect(alert, product))
    }

    // Starts the auth state check on the main thread. The result goes with target to
    // AuthResultConsumer(9, this, target), and errors go to ErrorLogger. CartStateBlock(this, 11)
    // then runs on the state; this method does not pass the auth result to that block.
    fun checkAuth(target: AuthTarget?) {
        val authSingle = Extensions.onMainThreadSingle(checkAuthStateUseCase.invoke())
        val authResultConsumer = AuthResultConsumer(9, this, target)
        addDisposable(authSingle.k(authResultConsumer, ErrorLogger(17)))
        withState(CartStateBlock(this, 11))
    }

    // Clears out-of-stock products through clearOutOfStockProductsUseCase. The outcome is routed
    // on the main thread to CartStateBlock(this, 2) and ClearOutOfStockComplete(this).
    fun clearOutOfStock() {
        addDisposable(
            uh.h_2.d(
                Extensions.onMainThreadCompletable(clearOutOfStockProductsUseCase.invoke()),
                CartStateBlock(this, 2),
                ClearOutOfStockComplete(this),
            )
        )
    }

    // Calls removeFromCartUseCase with the product key, the optional offer id and a TrackingInfo
    // copied the same way ProductClick builds its request. The outcome goes to CartItemLambda(29,
    // this, action).
    fun removeOne(action: RemoveOne) {
        val product = action.product
        val productKey = product.productKey
        val offer = product.offer
        val offerId = offer?.id
        val tracking = product.tracking
        val source = tracking.source
        val block = tracking.block
        val position = tracking.position
        val sourceId = tracking.sourceId
        val trackingCopy = TrackingInfo(source, sourceId, block, position)
        addDisposable(
            uh.h_2.d(
                Extensions.onMainThreadCompletable(removeFromCartUseCase.invoke(productKey, offerId, trackingCopy)),
                CartItemLambda(29, this, action),
                uh.h_2.c,
            )
        )
    }

    // Opens AnalogsScreen for the product id with DialogOptions, then reports a ReplaceEvent; for
    // example, AnalogsSwipe reports ReplaceSource.SWIPE. Navigation comes before the when, so an
    // AnalogsAction of any other subtype has already navigated when NoWhenBranchMatchedException
    // is thrown.
    fun openAnalogs(action: AnalogsAction) {
        val productId = action.product.id
        val analogsArgs = AnalogsArgs(productId, false, 62)
        val screen = AnalogsScreen(analogsArgs)
        val options = DialogOptions(null, false, true, 23)
        (navController as AppNavController).navigate(screen, options, false)
        val replacedId = action.product.id
        val source = when (action) {
            is AnalogsSwipe -> ReplaceSource.SWIPE
            is AnalogsReplaceClick -> ReplaceSource.REPLACE
            is AnalogsDotClick -> ReplaceSource.DOT
            else -> throw NoWhenBranchMatchedException()
        }
        Analytics.track(ReplaceEvent(replacedId, source))
    }

    // Shared entry point for effects: publish, the alerts and the tutorial effect all reach
    // effectChannel through here.
    fun emitEffect(effect: CartEffect) {
        effectChannel.publish(effect)
    }

    // Creates the recalculation Single from recalculateCartUseCase.repository and passes it
    // through CartFunction(this, 8), then CartFunction(this, 9). The result is delivered on the
    // main thread to CartStateBlock(this, 9).
    fun recalculateCart() {
        val recalculation = SingleFactory.create(recalculateCartUseCase.repository)
        val firstStep = CartFunction(this, 8)
        val afterFirstStep = oh.g_2(recalculation, firstStep, 0)
        val secondStep = CartFunction(this, 9)
        val afterSecondStep = oh.g_2(afterFirstStep, secondStep, 0)
        val disposable = uh.h_2.h(Extensions.onMainThreadSingle(afterSecondStep), CartStateBlock(this, 9), null, 2)
        // Kept so the latest recalculation can be reached later; an earlier reference is
        // overwritten, while addDisposable still holds every run.
        recalculateDisposable = disposable
        addDisposable(disposable)
    }

    companion object {
        /**
         * Static entry point, also callable from Java, that first reduces the state with
         * CartStateFunctions.ERROR_REDUCER and then logs the error. The state change happens
         * before logging is attempted.
         */
        @JvmStatic
        fun handleLoadError(viewModel: CartViewModel, error: Throwable) {
            viewModel.reduce(CartStateFunctions.ERROR_REDUCER)
            Logger.log(error)
        }
    }
}
