/*
 * Runs the out-of-stock screen: screen state lives in a ReducerStore that starts as LoadingState
 * and is exposed through getLifecycle. On creation the cart entries for the screen's arguments are
 * combined with the user profile, mapped to CartContent, and each result replaces the state.
 * handle routes UI events: replacement search opens a bottom sheet, removal calls the delete use
 * case, options clicks go to the options handler and back pops navigation.
 */
package cart.ui.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.cart7.MoreActionsClick as ShowCartEntryOptions
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.DeleteFromCartUseCase as ProductCartAdder
import app.delivery.OutOfStockCartHolder
import app.module.Effect
import app.product.effects.ProductEffectRouter as EffectProcessor
import app.effects2.ErrorHandler
import events.EventHandler
import app.events2.EventHandler as OptionsHandler
import app.rx.applySchedulers
import app.extensions.goBack
import app.rx.applySchedulers as withDefaultSchedulers
import app.error3.Logger2
import app.module.Registrar
import app.nav.BaseViewModel
import navcontroller.NavController
import app.navigation2.BottomSheet
import app.screen.args.OutOfStockForDeliveryScreenArguments
import app.screen.args.OutOfStockForPickupScreenArguments
import app.screen.args.OutOfStocksScreenArguments
import app.screen.args.ProductReplacementArguments
import app.screen.args.ProductReplacementDefaultArguments
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import auth2.ProfileProvider
import io.reactivex.rxjava3.core.Flowable
import navigation.screen.ProductReplacementScreen
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Registrar<Effect> calls are delegated to an EffectProcessor instance created for each view
 * model.
 */
internal class CartViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: OutOfStocksScreenArguments,
    private val cartEntryToCartEntryUiModelMapper: CartEntryUiModelMapper,
    private val navController: NavController,
    private val screenProvider: ScreenProvider,
    private val deleteFromCartUseCase: ProductCartAdder,
    getOutOfStockProductsForDeliveryUseCase: OutOfStockCartHolder,
    private val errorHandler: ErrorHandler,
    observerAuthStateUseCase: ProfileProvider,
    private val cartEntryOptionsActionProcessor: OptionsHandler,
) : BaseViewModel(),
    EventHandler<UiEvent>,
    LifecycleHolder<UiEffect>,
    Registrar<Effect> by EffectProcessor() {

    /**
     * The initial state shows the back button only for delivery arguments, while every CartContent
     * built in init sets it to false.
     */
    private val stateStore = ReducerStore<UiEffect>(
        LoadingState(isBackButtonVisible = arguments is OutOfStockForDeliveryScreenArguments),
    )

    init {
        // A pick-up day's products wait for the special order's time slots (not in the build), so that screen stays
        // loading.
        val cartEntries = when (arguments) {
            is OutOfStockForPickupScreenArguments -> Flowable.never()

            is OutOfStockForDeliveryScreenArguments ->
                getOutOfStockProductsForDeliveryUseCase.fetchProducts(arguments.unavailableProducts)
        }
        // combineLatest waits until both the entries and the profile have emitted once, then
        // remaps on each later emission from either; the reducer ignores the previous value, so
        // each result replaces the whole state. An error is only logged and ends the stream,
        // leaving the last state shown.
        addAction(
            Flowable.combineLatest(
                cartEntries,
                observerAuthStateUseCase.getProfile(),
            ) { entries, profile ->
                CartContent(
                    cartEntries = cartEntryToCartEntryUiModelMapper.mapOutOfStock(entries, profile),
                    isBackButtonVisible = false,
                )
            }
                .applySchedulers()
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = { state -> addListener { state } },
                ),
        )
    }

    /**
     * Deletes by product code, with null as the second argument and the stamps threshold id when
     * there is one. Only failures are handled: the message is reported with the code appended,
     * e.g. message "timeout" and code "123" give "timeout productCode is : 123".
     */
    fun removeFromCart(action: RemoveFromCart) {
        action.item.let { item ->
            addAction(
                deleteFromCartUseCase.deleteProduct(item.code, null, item.stampsThreshold?.id)
                    .withDefaultSchedulers()
                    .subscribeBy(
                        onError = {
                            errorHandler.showError(RuntimeException("${it.message} productCode is : ${item.code}"), null)
                        },
                    ),
            )
        }
    }

    /**
     * Forwards a reducer to the store; init passes one that returns the new CartContent whatever
     * the current state is.
     */
    override fun addListener(reducer: (UiEffect) -> UiEffect) {
        stateStore.addListener(reducer)
    }

    /**
     * Routes each UI event from the screen; NoneEvent is accepted and ignored, and only
     * FindReplacement depends on the screen arguments.
     */
    override fun handle(action: UiEvent) {
        when (action) {
            is FindReplacement -> {
                // Pickup replacements carry the special order's time slot data and a warehouse id
                // built from navId, e.g. navId 42 gives "special_42_warehouse".
                val replacementArgs = when (val args = arguments) {
                    // special orders are replaced from their own warehouse
                    is OutOfStockForPickupScreenArguments -> ProductReplacementDefaultArguments(
                        productCode = action.item.code,
                        isFullScreenStyleEnabled = true,
                        timeSlot = args.timeslotDate,
                        warehouseId = "special_${args.navId}_warehouse",
                        timeSlotId = args.timeSlotId,
                        timeSlotType = args.timeSlotType,
                    )
                    is OutOfStockForDeliveryScreenArguments -> {
                        // The id is copied to a local so the null check narrows it; with an id the
                        // replacement is tied to that slot, without one only the product code is
                        // passed.
                        val timeSlotId = args.timeSlotId
                        if (timeSlotId != null) {
                            ProductReplacementArguments(
                                productCode = action.item.code,
                                isFullScreenStyleEnabled = true,
                                timeSlotId = timeSlotId,
                            )
                        } else {
                            ProductReplacementDefaultArguments(
                                productCode = action.item.code,
                                isFullScreenStyleEnabled = true,
                            )
                        }
                    }
                }
                // Opens the replacement screen as a bottom sheet with the arguments chosen above.
                navController.launch(
                    ProductReplacementScreen(replacementArgs),
                    BottomSheet(null, true, true),
                    false,
                )
            }
            is RemoveFromCart -> removeFromCart(action)
            is MoreActionsClick ->
                cartEntryOptionsActionProcessor.handle(ShowCartEntryOptions(action.cartEntryUiModel))
            is NoneEvent -> Unit
            is OnBackClickedEvent -> navController.goBack()
        }
    }

    /**
     * Exposes the store's state stream for the screen to observe.
     */
    override fun getLifecycle(): LiveData<UiEffect> = stateStore.lifecycle

    /**
     * Takes an observer of type (UiEffect) -> Unit, unlike addListener, which takes a reducer; it
     * is passed straight to the store.
     */
    override fun removeListener(listener: (UiEffect) -> Unit) {
        stateStore.removeListener(listener)
    }
}
