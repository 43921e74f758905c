/*
 * Routes UI actions for one of two screens, chosen by the mode that each constructor fixes. In
 * mode 0 it holds an event handler and a CartPresenter, and passes cart actions to the presenter.
 * After an AddToCart it also signals the event handler. In mode 1 it holds a SessionProvider, a
 * ScreenProvider and a Marker router. A loyalty item click fetches the session, schedules it
 * through NavigationHelper and subscribes with a DispatchingConsumer bound to this delegate and
 * the clicked item. showProductDetails, reached through that path, opens a message bottom sheet.
 * Every subscription goes into disposables, which dispose() releases.
 */
package app.mapping2

import android.content.Context
import app.auth5.DispatchingConsumer
import app.carousel2.ErrorReportConsumer
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.RemoveFromCartUseCase
import app.cart4.AddToCart
import app.cart4.CartAction
import app.cart4.CartPresenter
import app.disposal.ActionDispatcher
import app.disposal.Disposer
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.helpers.NavigationHelper
import app.loyalty.model.InstantPayStatusDialogConfig
import app.loyalty6.LoyaltyStatusItemClicked
import app.module.EffectFlow
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.screen.MessageScreenArguments
import app.screen.args.ProductReplacementArguments2
import app.screen.provider.ScreenProvider
import analytics.sap.AppUtils
import app.settings3.Marker
import app.ui.events.ProfileActionRunner
import app.utils.ViewUtils2
import auth2.SessionProvider
import java.text.DateFormat

// mode 0 handles product replacement cart actions, mode 1 handles loyalty status item clicks
class LoyaltyCardProcessorDelegate : CombinedHandler, Disposer {
    /**
     * Only the constructors set this, to 0 or 1, and handle sends any non-zero value down the
     * loyalty branch.
     */
    val mode: Int
    /**
     * Typed Any because it holds the EventHandler in mode 0 and the SessionProvider in mode 1;
     * each use casts it to the type its mode expects.
     */
    val primaryDelegate: Any
    /**
     * Holds the CartPresenter in mode 0 and the ScreenProvider in mode 1; showProductDetails casts
     * it to ScreenProvider, so it expects a mode 1 instance.
     */
    val secondaryDelegate: Any
    val disposables: ActionDispatcher
    /**
     * A Marker in mode 1, but the nine-argument constructor stores the
     * ProductReplacementArguments2 here, so only mode 1 instances suit showProductDetails.
     */
    var navigator: Any? = null

    /**
     * Every public constructor ends here, and mode is the only value that later chooses a branch.
     */
    private constructor(
        mode: Int,
        primaryDelegate: Any,
        secondaryDelegate: Any,
        disposables: ActionDispatcher,
    ) {
        this.mode = mode
        this.primaryDelegate = primaryDelegate
        this.secondaryDelegate = secondaryDelegate
        this.disposables = disposables
    }

    constructor(productReplacementActionProcessor: EventHandler, cartActionProcessorDelegate: CartPresenter, disposables: ActionDispatcher) :
            this(0, productReplacementActionProcessor, cartActionProcessorDelegate, disposables) {
    }

    /**
     * Mode 1 with a fresh ActionDispatcher of its own.
     */
    constructor(checkAuthStateUseCase: SessionProvider, screenProvider: ScreenProvider, navController: Marker) :
            this(checkAuthStateUseCase, screenProvider, navController, ActionDispatcher()) {
    }

    constructor(checkAuthStateUseCase: SessionProvider, screenProvider: ScreenProvider, navController: Marker, disposables: ActionDispatcher) :
            this(1, checkAuthStateUseCase, screenProvider, disposables) {
        // Set after delegation, because the private constructor has no router parameter.
        navigator = navController
    }

    /**
     * Builds its own CartPresenter from the use cases and delegates to the mode 0 constructor with
     * a new ActionDispatcher.
     */
    constructor(
        addToCartUseCase: AddToCartUseCase,
        removeFromCartUseCase: RemoveFromCartUseCase,
        screenProvider: ScreenProvider,
        navController: Marker,
        productReplacementActionProcessor: EventHandler,
        context: Context,
        dayMonthDateFormat: DateFormat,
        arguments: ProductReplacementArguments2,
        rootTransportEffectSource: EffectFlow
    ) : this(
        productReplacementActionProcessor,
        CartPresenter(addToCartUseCase, removeFromCartUseCase, screenProvider, navController, context, dayMonthDateFormat, rootTransportEffectSource),
        ActionDispatcher()
    ) {
        navigator = arguments
        // Hands the presenter to disposables, which ties its lifetime to this delegate's
        // dispose().
        this.disposables.add(secondaryDelegate as CartPresenter)
    }

    fun showProductDetails(config: InstantPayStatusDialogConfig?) {
        // A null config opens nothing.
        if (config != null) {
            var screenArguments = MessageScreenArguments(
                titleText = config.header,
                descriptionText = config.description,
                positiveText = config.buttonText,
            )
            val router = navigator as Marker
            // The action runner receives the config and this delegate, so the sheet's button can
            // reach back into this object.
            var screen = AppUtils.createMessageScreen(secondaryDelegate as ScreenProvider, screenArguments, ProfileActionRunner(8, config, this), 4)
            // The sheet is built as non-cancelable.
            var options = BottomSheet(isCancelable = false)
            // Empty, so launch gets no extra key-value arguments.
            var pairs = arrayOf<Pair<*, *>>()

            (router as AppRouter).launch(screen, options, false, *pairs)
        }
    }

    override fun handle(action: Action2) {
        when (mode) {
            0 -> {
                // In mode 0 every action must be a CartAction, or the cast throws.
                var cartAction = action as CartAction
                if (cartAction is AddToCart) {
                    val cartPresenter = secondaryDelegate as CartPresenter
                    val product = cartAction.product
                    val cartEntryEventParams = cartAction.cartEntryEventParams

                    // Copies every field of the incoming AddToCart except openAddToCartScreen,
                    // which is forced to false.
                    cartPresenter.handleAction(
                        AddToCart(
                            product = product,
                            thresholdId = cartAction.thresholdId,
                            cartEntryEventParams = cartEntryEventParams,
                            isFirstAddition = cartAction.isFirstAddition,
                            additionalOption = cartAction.additionalOption,
                            openAddToCartScreen = false,
                            isDisableShowMapDialog = cartAction.isDisableShowMapDialog,
                            isRecommendedBlock = cartAction.isRecommendedBlock
                        )
                    )

                    // Runs after the presenter has the action. ProductListViewModel.handle reacts
                    // to AdditionalOptionUiModel by deleting the replaced product from the cart,
                    // when that view model is the handler.
                    val eventsProcessor = primaryDelegate as EventHandler
                    eventsProcessor.handle(AdditionalOptionUiModel)

                }
                else {
                    (secondaryDelegate as CartPresenter).handleAction(cartAction)
                }
            }

            else -> {
                // In mode 1 every action must be a LoyaltyStatusItemClicked, or the cast throws.
                var item = action as LoyaltyStatusItemClicked
                if (item is LoyaltyStatusItemClicked) {
                    var itemUiModel = item.itemUiModel

                    val sessionProvider = primaryDelegate as SessionProvider
                    val session = sessionProvider.getSession()

                    var request = NavigationHelper.scheduleSingle(session)
                    // The consumer gets this delegate and the clicked item's model; failures go to
                    // the error consumer.
                    val subscription = request.subscribe(DispatchingConsumer(22, this, itemUiModel), ErrorReportConsumer(18))
                    // Kept in disposables so that dispose() cancels a request still in flight.
                    ViewUtils2.addTo(subscription, disposables)
                }
            }
        }

    }

    override fun dispose() {
        disposables.dispose()
    }
}
