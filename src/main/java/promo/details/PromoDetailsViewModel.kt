/*
 * Keeps a coupon or promo-code details screen's state in a ReducerStore, exposed as LiveData,
 * while one-off effects such as opening a browser or an activation message go through a
 * ProductEffectRouter. Construction starts loading the details, which are mapped to screen rows.
 * Incoming events are cast to ProductAction and dispatched by handleAction. Switch actions flip
 * the matching toggle rows and recompute the button, which is DEFAULT only while every toggle row
 * is checked. The button action, when the button is DEFAULT and the coupon is not yet taken,
 * checks sign-in, subscribes, reloads the details and reports success.
 */
package promo.details

import androidx.lifecycle.LiveData
import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.SavedStateHandle
import analytics.ImageLoader2
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.card.CardState
import app.coupon.model.CouponButtonState
import app.coupon.model.CouponDetails
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponTagDetails
import app.coupon.model.CouponToggleDetails
import app.effects2.ErrorHandler
import app.events2.Action2
import app.model2.CouponDetailsScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.events2.EventHandler
import auth2.SessionProvider
import product.block.mapping.LinkProductMappers
import product.block.mapping.ProductMappers
import app.promo.usecase.GetPromoDetailsUseCase
import promo.SubscribeToPromoUseCase
import app.rx.applySchedulers
import app.navigation5.ActionDefault
import helpers.NavigationHelper
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.PolicyToggle
import app.content.PromoToggle
import app.loyalty.LoyaltyType
import app.navigation2.RootNavigation
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.vkusomania.R
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsAction

/**
 * Coupon details screen state holder. Data is requested as soon as it is built, and state changes
 * go through reducers passed to store.addListener.
 */
class PromoDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: CouponDetailsScreenArguments,
    private val checkAuthStateUseCase: SessionProvider,
    private val getPromoDetailsUseCase: GetPromoDetailsUseCase,
    private val subscribedToPromoUseCase: SubscribeToPromoUseCase,
    internal val errorHandler: ErrorHandler,
    private val couponDetailsMapper: ProductMappers,
    private val promoCodeDetailsMapper: LinkProductMappers,
    private val clipboardManager: ClipboardManager,
    internal val navController: Marker,
    internal val screenProvider: ScreenProvider,
) : BaseViewModel(), EventHandler, LifecycleHolder<FlowRetry>, Registrar<Effect> {

    var isInProgress = false

    /**
     * Every state change goes through this store as a reducer on the previous FlowRetry, starting
     * from FlowRetry.initialState.
     */
    val store = ReducerStore(FlowRetry.initialState)

    val effects = ProductEffectRouter()

    init {
        // Loads on construction, so the first screen state already has the loading flag set by
        // loadData.
        loadData()
    }

    override fun handle(event: Action2) {
        // Every event must be a ProductAction; any other Action2 fails the cast.
        handleAction(event as ProductAction)
    }

    /**
     * Subscribes to the details stream for arguments.id and maps each emission through
     * couponDetailsMapper, so every new emission replaces the details and recomputes the button.
     * The subscription is handed to addAction.
     */
    fun loadData() {
        addAction(
            getPromoDetailsUseCase.getPromoDetails(arguments.id)
                .flatMapSingle { couponDetailsMapper(it) }
                .applySchedulers()
                .doOnSubscribe {
                    // Marks loading as soon as the subscription starts, before any result arrives.
                    store.addListener { state -> state.copy(isLoading = true) }
                }
                .subscribe(
                    { details ->
                        store.addListener { state ->
                            state.copy(
                                isLoading = false,
                                isError = false,
                                couponDetails = details,
                                buttonState = resolveSelectionState(details.couponItemDetails),
                            )
                        }
                    },
                    {
                        // On failure only the flags change, so details from an earlier load stay
                        // in the state.
                        store.addListener { state -> state.copy(isLoading = false, isError = true) }
                    },
                )
        )
    }

    override fun register(effect: Effect) {
        // Only PromoEffect instances are accepted; other effects fail the cast.
        effects.register(effect as PromoEffect)
    }

    override fun addListener(reducer: (FlowRetry) -> FlowRetry) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (FlowRetry) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        // Screens collect one-off effects from here, while state comes from getLifecycle.
        return effects.observeEffects()
    }

    override fun getLifecycle(): LiveData<FlowRetry> {
        // The store's LiveData is the single source of screen state.
        return store.stateHolder.state
    }

    fun handleAction(action: ProductAction) {
        when (action) {
            is NothingResult -> {
                // This action reloads everything by running loadData again, which serves as the
                // retry path after an error.
                loadData()
            }

            is PromoToggleOn -> {
                // The block only reads the state and returns nothing, so the click is tracked with
                // the details as they are and no state changes. With no details loaded, nothing is
                // tracked.
                store.removeListener { state ->
                    state.couponDetails?.let { trackPromoClick(it, action.isChecked) }
                    state
                }
                // Only rows whose toggle is an AcceptMailingToggle take the new checked value.
                checkToggle(action.isChecked) { it is AcceptMailingToggle }
            }

            is PromoToggleCash -> {
                store.addListener { state -> state.copy(isSwitchVisible = action.isSwitchVisible) }
                // The conditions' switch checks its row, and the button follows the rows (app.cart6.MultiLambda's kind 23).
                checkToggle(action.isSwitchVisible) { it is AcceptConditionsToggle }
            }

            is PromoToggleFlag -> {
                // The expanded flag is stored and also used as the checked value for PolicyToggle
                // rows.
                store.addListener { state -> state.copy(isExpanded = action.isExpanded) }
                checkToggle(action.isExpanded) { it is PolicyToggle }
            }

            is PromoToggleOff -> {
                // Loading is set first and cleared in the else branch below when no subscription
                // starts; otherwise subscribe's callbacks clear it.
                store.addListener { state -> state.copy(isLoading = true) }
                store.addListener { state ->
                    state.copy(
                        buttonState = resolveSelectionState(state.couponDetails?.couponItemDetails.orEmpty())
                    )
                }
                // With every switch on, the button takes part (promo.details.ActionHandler's subscribing branch).
                store.removeListener { state ->
                    val details = state.couponDetails
                    // For example, with two toggle rows both checked the button is DEFAULT, so an
                    // unsubscribed coupon starts subscribe. With one row unchecked the button is
                    // DISABLED and only the loading flag is cleared.
                    if (details != null && state.buttonState == CouponButtonState.DEFAULT && !details.isSubscribed) {
                        subscribe(details)
                    } else {
                        store.addListener { it.copy(isLoading = false) }
                    }
                }
            }

            is CopyBarcode -> {
                // The copied barcode is kept in the state and also put on the system clipboard as
                // plain text with no label.
                store.addListener { state -> state.copy(copiedBarcode = action.barcode) }
                val clip = ClipData.newPlainText(null, action.barcode)
                clipboardManager.setPrimaryClip(clip)
            }

            is OpenUrlLinkClicked -> {
                // A null link does nothing.
                action.linkUrl?.let {
                    effects.register(OpenWebBrowser(it))
                }
            }

            is CouponDetailsAction.NavigationBar ->
                if (action.action == ActionDefault) NavigationHelper.navigateBack(navController)

            is ProductsCarouselAllButtonClicked ->
                action.linkUiModel?.value?.let {
                    (navController as AppRouter).handleDeepLink(it, false)
                }
        }
    }

    /** Sets the switch rows that [matches] picks to [isChecked] and the button's state from the rows. */
    private fun checkToggle(isChecked: Boolean, matches: (PromoToggle) -> Boolean) {
        // Without loaded details the state is returned unchanged. Otherwise only
        // CouponToggleDetails rows whose toggle matches get the new value, and the button is
        // recomputed from the updated rows, not the old ones.
        store.addListener { state ->
            val details = state.couponDetails ?: return@addListener state
            val items = details.couponItemDetails.map {
                if (it is CouponToggleDetails && matches(it.toggle)) it.copy(isChecked = isChecked) else it
            }
            state.copy(couponDetails = details.copy(couponItemDetails = items), buttonState = resolveSelectionState(items))
        }
    }

    /**
     * Takes part in the coupon for the signed-in user (a guest goes to sign-in), then reloads it and says
     * so; the button spins meanwhile and is off again after a failure.
     */
    private fun subscribe(details: CouponDetails) {
        // The chain runs in order: it reads the sign-in state, subscribes to the coupon with its
        // id and loyalty type, then takes the first fresh emission of the details and maps it. The
        // button shows LOADING from the moment of subscription until the result.
        addAction(
            checkAuthStateUseCase()
                .flatMap { signedIn ->
                    if (!signedIn) throw UnauthorizedException(null)
                    // A guest stops the chain here with UnauthorizedException, which the error
                    // branch turns into the sign-in route.
                    subscribedToPromoUseCase.execute(details.id, details.loyaltyType)
                }
                .flatMap { getPromoDetailsUseCase.getPromoDetails(arguments.id).firstOrError().flatMap { couponDetailsMapper(it) } }
                .applySchedulers()
                .doOnSubscribe { store.addListener { state -> state.copy(buttonState = CouponButtonState.LOADING) } }
                .subscribe(
                    { reloaded ->
                        store.addListener { state ->
                            state.copy(
                                isLoading = false,
                                couponDetails = reloaded,
                                buttonState = resolveSelectionState(reloaded.couponItemDetails),
                            )
                        }
                        // The message follows the loyalty type of the details passed in, not of
                        // the reloaded ones: PROMO_CODE gets the promo-code text, and every other
                        // type gets the coupon text.
                        val message = if (details.loyaltyType == LoyaltyType.PROMO_CODE) R.string.promo_code_activated else R.string.coupon_activated
                        effects.register(ActivatedMessage(message))
                    },
                    { error ->
                        store.addListener { state -> state.copy(isLoading = false, buttonState = CouponButtonState.DISABLED) }
                        // For a guest, the sign-in screen is queued with a root navigation and the
                        // screen closes, so the sign-in screen opens after going back.
                        if (error is UnauthorizedException) {
                            (navController as AppRouter).postponeRoutes(screenProvider.createAuthScreen() to RootNavigation())
                            (navController as AppRouter).navigateBack(true)
                        } else {
                            // Any other failure is shown by errorHandler, and the button stays
                            // DISABLED.
                            errorHandler.showError(error, null)
                        }
                    },
                )
        )
    }

    /**
     * Здесь идет расчет состояния кнопки в промо-коде, в
     * зависимости от состояния переключателей.
     */
    private fun resolveSelectionState(
        items: List<*>
    ): CouponButtonState = if (
        items.filterIsInstance<CouponToggleDetails>()
            .run { all { it.isChecked } }
    ) {
        // `all` is true on an empty list, so rows with no toggles give DEFAULT. For example,
        // toggles checked and checked give DEFAULT, while checked and unchecked give DISABLED.
        CouponButtonState.DEFAULT
    } else {
        CouponButtonState.DISABLED
    }

    /**
     * Builds one analytics record from the coupon: its subscribed flag, the first header row's
     * header text, the first tag row's tag text, that header's text above the header, the stored
     * carousel name and the new switch value. A missing row or text becomes an empty string.
     */
    private fun trackPromoClick(state: CouponDetails, updateSwitch: Boolean) {
        val consumer = state.couponItemDetails
        val info = consumer
            .filterIsInstance<CouponHeaderDetails>()
            .firstOrNull()
        // isSwitchNeeded holds the first CouponHeaderDetails' header text, or an empty string when
        // there is none.
        val isSwitchNeeded = info?.header.orEmpty()
        val couponItemDetails = state.couponItemDetails
        val foundPromo = couponItemDetails
            .filterIsInstance<CouponHeaderDetails>()
            .firstOrNull()
        val cardState = foundPromo?.textAboveHeader.orEmpty()
        val couponItemDetails1 = state.couponItemDetails
        val label = couponItemDetails1
            .filterIsInstance<CouponTagDetails>()
            .firstOrNull()
        // shopWorkStatus holds the first CouponTagDetails' tag text, empty when there is no tag
        // row or the tag or its text is null.
        val shopWorkStatus = label?.tag?.text.orEmpty()
        ImageLoader2.track(
            CardState(
                state.isSubscribed,
                isSwitchNeeded,
                shopWorkStatus,
                cardState,
                (AnalyticsFieldStore.consume(AnalyticsEvent.CLICKED_PROMO_CAROUSEL_NAME) as? String) ?: "",
                updateSwitch
            )
        )
    }
}
