package cart.ui.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.cart.options.ShowCartEntryOptions
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.DeleteFromCartUseCase as ProductCartAdder
import app.delivery.CartHolder
import app.delivery.OutOfStockCartHolder
import app.delivery.GartaBexFetcher
import app.effects.EffectProcessor
import app.effects2.ErrorHandler
import events.EventHandler
import app.rx.applySchedulers
import app.extensions.goBack
import app.extensions.withDefaultSchedulers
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
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Which entries load and where replacements come from depend on whether the arguments are for
 * pickup or delivery.
 */
internal class CartViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: OutOfStocksScreenArguments,
    private val cartEntryToCartEntryUiModelMapper: CartEntryUiModelMapper,
    private val navController: NavController,
    private val screenProvider: ScreenProvider,
    private val deleteFromCartUseCase: ProductCartAdder,
    getGartaBexUseCase: GartaBexFetcher,
    private val getOutOfStockProductsForPickupUseCase: CartHolder,
    getOutOfStockProductsForDeliveryUseCase: OutOfStockCartHolder,
    private val errorHandler: ErrorHandler,
    observerAuthStateUseCase: ProfileProvider,
    private val cartEntryOptionsActionProcessor: EventHandler<ShowCartEntryOptions>,
) : BaseViewModel(),
    EventHandler<UiEvent>,
    LifecycleHolder<UiEffect>,
    Registrar<Nothing> by EffectProcessor<Nothing>() {

    /**
     * Starts loading. The back button shows only for delivery arguments, but every CartContent
     * hides it.
     */
    private val stateStore = ReducerStore<UiEffect>(
        LoadingState(isBackButtonVisible = arguments is OutOfStockForDeliveryScreenArguments),
    )

    init {
        // For pickup, the timeslot is matched by id. If none matches, first throws, the stream
        // ends in an error that is only logged, and the screen stays loading.
        val cartEntries = when (arguments) {
            is OutOfStockForPickupScreenArguments ->
                getGartaBexUseCase.getGartaBex(arguments.navId)
                    .map { timeslots -> timeslots.first { it.id == arguments.timeSlotId } }
                    .flatMap { timeslot -> getOutOfStockProductsForPickupUseCase.fetchProducts(timeslot) }

            is OutOfStockForDeliveryScreenArguments ->
                getOutOfStockProductsForDeliveryUseCase.fetchProducts(arguments.unavailableProducts)
        }
        // Nothing is emitted until both entries and profile have arrived. After that, each new
        // profile maps the latest entries again and replaces the whole state.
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
     * Success is not handled here. A failure is reported with the product code appended so it can
     * be traced.
     */
    fun removeFromCart(action: RemoveFromCart) {
        action.item.let { item ->
            addAction(
                deleteFromCartUseCase.deleteProduct(item.code, null, item.stampsThreshold?.id)
                    .withDefaultSchedulers()
                    .subscribeBy(
                        onError = {
                            errorHandler.handle(RuntimeException("${it.message} productCode is : ${item.code}"))
                        },
                    ),
            )
        }
    }

    /**
     * All state changes go through the store, so LiveData observers see each reduced value.
     */
    override fun addListener(reducer: (UiEffect) -> UiEffect) {
        stateStore.addListener(reducer)
    }

    override fun handle(action: UiEvent) {
        when (action) {
            is FindReplacement -> {
                // Pickup replacements use the special order's own warehouse and timeslot. Delivery
                // replacements use the timeslot only when one is known.
                val replacementArgs = when (val args = arguments) {
                    // special orders are replaced from their own warehouse
                    is OutOfStockForPickupScreenArguments -> ProductReplacementDefaultArguments(
                        productCode = action.item.code,
                        allowSuggestions = true,
                        timeslotDate = args.timeslotDate,
                        warehouseId = "special_${args.navId}_warehouse",
                        timeSlotId = args.timeSlotId,
                        timeSlotType = args.timeSlotType,
                    )
                    is OutOfStockForDeliveryScreenArguments -> {
                        val timeSlotId = args.timeSlotId
                        // Without a timeslot id, delivery falls back to default arguments carrying
                        // only the product code.
                        if (timeSlotId != null) {
                            ProductReplacementArguments(
                                productCode = action.item.code,
                                allowSuggestions = true,
                                timeSlotId = timeSlotId,
                            )
                        } else {
                            ProductReplacementDefaultArguments(
                                productCode = action.item.code,
                                allowSuggestions = true,
                            )
                        }
                    }
                }
                // The replacement screen opens as a bottom sheet over this screen.
                navController.launch(
                    screenProvider.getProductReplacementScreen(replacementArgs),
                    BottomSheet(null, true, true),
                    false,
                )
            }
            is RemoveFromCart -> removeFromCart(action)
            is MoreActionsClick ->
                cartEntryOptionsActionProcessor.handle(ShowCartEntryOptions(action.cartEntryUiModel))
            // Ignored on purpose so the when stays exhaustive over UiEvent.
            is NoneEvent -> Unit
            is OnBackClickedEvent -> navController.goBack()
        }
    }

    /**
     * Returns the store's LiveData on each read and holds no copy of its own.
     */
    override fun getLifecycle(): LiveData<UiEffect> = stateStore.source.liveData
}
