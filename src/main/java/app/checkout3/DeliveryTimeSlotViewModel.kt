package app.checkout3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.address4.AddressMapper
import app.location.RegionInfoUseCase
import product.replacement.CartRepository
import app.delivery.DeliveryRegions
import app.delivery.DeliveryTypeHolder
import app.delivery.DeliveryTypeUseCase
import app.delivery.RegionalDeliveryTypes
import app.delivery.TimeSlotsCartHolder
import app.delivery6.DeliveryDateUiModel
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.delivery6.DeliveryTimeUiModel
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.location.AddressUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.rx.applySchedulers
import app.extensions.goBack as navigateBack
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import app.navigation2.BottomSheet
import app.screen.MessageScreenArguments
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import pickeraction.DeliveryTypesAction
import features.FeatureToggle
import app.error3.Logger2
import app.rx.operators.ValueBox
import delivery4.DeliveryAddress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.av.domain.entities.exception.RegionNotMatchException
import ru.av.vkusomania.R
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.av.feature.cart.worker.RecalculateCartWorker
import ru.av.feature.deliverytypes.delegate.ui.DeliveryItem

/**
 * Screen for choosing a delivery date and time slot for arguments.userAddress. It loads the
 * delivery types with their days and slots, keeps the user's picks in subjects and, on
 * confirmation, sets the cart's address and slot (DeliveryTypeUseCase), reloads the cart (whose delivery type the
 * delivery screen shows), enqueues the cart's recalculation and goes back (or, for a new region, starts again from the splash).
 */
internal class DeliveryTimeSlotViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
    private val dialogNavController: Marker?,
    private val errorHandler: ErrorHandler,
    val arguments: DeliveryTimeSlotsScreenArguments,
    private val deliveryTypesWithTimeSlotsUseCase: DeliveryTypeHolder,
    private val getChannelsInfoByRegionUseCase: RegionalDeliveryTypes,
    private val selectDeliveryTypeUseCase: DeliveryTypeUseCase,
    private val deliveryTypesMapper: DeliveryTimeSlotsMapper,
    private val getUnavailableProductsByTimeSlotsUseCase: TimeSlotsCartHolder,
    private val setRegionUseCase: RegionInfoUseCase,
    private val getCurrentRegionUseCase: DeliveryRegions,
    private val getAddressUseCase: AddressUseCase,
    private val addressToUserAddressMapper: AddressMapper,
    private val workManager: WorkManager,
    private val formatter: DeliveryFormatter,
    private val cartRepository: CartRepository,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : BaseViewModel(),
    EventHandler,
    Registrar<UiEffect>,
    LifecycleHolder<TimeSlotsState> {

    private val effects = ProductEffectRouter()
    private val store = ReducerStore<TimeSlotsState>(LoadingState)

    /** The delivery types at the address, as loaded. */
    private var deliveryTypes: List<DeliveryAddress> = emptyList()

    /**
     * Rx streams cannot carry null, so "nothing picked" is a ValueBox holding null. Each subject
     * starts in that state.
     */
    private val selectedDateSubject =
        BehaviorSubject.createDefault<ValueBox<DeliveryDateUiModel?>>(ValueBox(null))
    private val selectedTimeSubject =
        BehaviorSubject.createDefault<ValueBox<DeliveryTimeUiModel?>>(ValueBox(null))

    /**
     * Read by the caller after this screen closes.
     */
    var hasPendingSelection = false

    init {
        val timeSlotsOldApiToggle = FeatureToggle.TIMESLOTS_OLD_API
        val deliveryTypesSingle = isFeatureToggleEnabledUseCase(timeSlotsOldApiToggle)
            .doOnSubscribe { store.dispatchState(LoadingState) }
            .flatMap { isTimeSlotsOldApiEnabled: Boolean ->
            val deliveryTypes = if (isTimeSlotsOldApiEnabled) {
                // The toggle chooses between the old and the V2 source. Both results go through
                // the same mapper, so the state shape is the same either way.
                deliveryTypesWithTimeSlotsUseCase(arguments.userAddress)
            } else {
                deliveryTypesWithTimeSlotsUseCase(arguments.userAddress, oldApi = false)
            }
            deliveryTypes
        }
        // The loading state ends in the same step that stores the mapped types.
        addAction(
            deliveryTypesSingle.applySchedulers().subscribeBy(
                onError = { throwable -> Logger2.e(throwable); showError() },
                onSuccess = { types ->
                    deliveryTypes = types
                    render()
                }
            )
        )
    }

    /** The state for the types and the slot picked (the current or first one until then). */
    private fun render(isLoading: Boolean = false) {
        val state = deliveryTypesMapper.buildUiModel(
            deliveryTypes, selectedTimeSubject.value?.value, arguments.selectCurrentTimesSlot, emptyList(), false,
        )
        store.dispatchState(state.copy(isButtonActionLoading = isLoading))
    }

    override fun getComponent(): EffectFlow =
        effects.component

    override fun getLifecycle(): LiveData<TimeSlotsState> = store.getLifecycle()

    override fun register(effect: UiEffect) {
        effects.register(effect)
    }

    override fun addListener(reducer: (TimeSlotsState) -> TimeSlotsState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (TimeSlotsState) -> Unit) {
        store.removeListener(block)
    }

    override fun handle(action: Action2) {
        when (action) {
            PrimaryAction -> {
                confirmSelection(false)
            }

            SecondaryAction -> {
                navController.navigateBack()
            }

            // The high demand alert and the delivery info page (one item per type at the address) open on a sheet.
            HighDemandAction -> screenProvider.createHighDemandAlertScreen()?.let { (navController as AppRouter).launch(it, BottomSheet(), false) }

            DeliveryInfoAction -> screenProvider.createDeliveryInfoScreen(deliveryTypes.map { DeliveryItem() })
                ?.let { (navController as AppRouter).launch(it, BottomSheet(), false) }

            is PickerActionWrapper -> {
                val selection = action.action
                if (selection is DeliveryTypesAction.DateSelected) {
                    // A DateSelected item must carry a DeliveryDateUiModel payload, and a
                    // TimeSelected item a DeliveryTimeUiModel; any other payload throws
                    // ClassCastException here.
                    val valueBox = ValueBox(selection.item.payload as DeliveryDateUiModel)
                    selectedDateSubject.onNext(valueBox)
                } else if (selection is DeliveryTypesAction.TimeSelected) {
                    val valueBox = ValueBox(selection.item.payload as DeliveryTimeUiModel)
                    // The picker reports its shown slot again after each state: only a new one re-renders.
                    if (valueBox.value != selectedTimeSubject.value?.value) {
                        selectedTimeSubject.onNext(valueBox)
                        render()
                    }
                }
            }

            is ChangeRegionWarningMessageFragmentActionWrapper -> {
                // Only a CheckedResult confirms, and it also stores the region. Other results are
                // ignored.
                if (action.action is updates.CheckedResult) {
                    confirmSelection(true)
                }
            }
        }
    }

    fun confirmSelection(shouldSetRegion: Boolean) {
        val selectedTimeBox = selectedTimeSubject.value
        // With no time picked, confirming does nothing: no loading state, no navigation.
        if (selectedTimeBox != null) {
            val selectedTime = selectedTimeBox.value
            if (selectedTime != null) {
                val userAddress = arguments.userAddress
                // The slot's region must be the user's current one: the use case refuses a slot of
                // another region (RegionNotMatchException) until the user agrees to change the
                // region, which is then saved first.
                val region = selectedTime.deliveryType.region
                val regionStep = if (shouldSetRegion) setRegionUseCase.getRegionDetails(region) else Completable.complete()
                val userAddressCoordinates = userAddress.coordinates
                // When the address has no town, it is looked up from the coordinates. A failed
                // lookup becomes an empty list, so the selection then proceeds with the argument's
                // address rather than failing.
                val addressSingle =
                    if (userAddress.town.isNullOrBlank()) {
                        getAddressUseCase(userAddressCoordinates)
                            .onErrorReturnItem(emptyList())
                            .map { addresses -> ValueBox(addresses.firstOrNull()) }
                            .map { address ->
                                ValueBox(
                                    address.value?.let {
                                        addressToUserAddressMapper.map(it, userAddress.id, userAddressCoordinates)
                                    }
                                )
                            }
                    } else {
                        // A town is already known, so the argument address is used without a
                        // lookup.
                        Single.just(ValueBox(arguments.userAddress))
                    }
                // The address lookup starts only after the region step completes. If storing the
                // region fails, no delivery type is selected and the error is shown.
                val addressAfterRegion = regionStep.andThen(addressSingle)
                // The use case sets the cart's address and the slot and keeps the chosen type; the
                // cart is loaded again, so its delivery type carries the slot.
                val selection = addressAfterRegion.flatMapCompletable { address -> selectDeliveryTypeUseCase(selectedTime, address.value ?: userAddress) }
                    .andThen(cartRepository.loadCart(true).ignoreElement())
                val selectionCompletable = selection.applySchedulers()
                    .doOnSubscribe { render(isLoading = true) }
                    .doOnError { render(isLoading = false) }
                addAction(
                    selectionCompletable.subscribeBy(
                        onError = { throwable ->
                            Logger2.e(throwable)
                            // An address of another region asks first; any other error is shown.
                            if (throwable is RegionNotMatchException) effects.register(ChangeRegionEffect) else showError()
                        },
                        onComplete = {
                            hasPendingSelection = shouldSetRegion
                            // The merged DeferredAction's kind 2: the cart is recalculated as unique work, then the screen closes.
                            workManager.enqueueUniqueWork("RECALCULATE_CART_WORKER", ExistingWorkPolicy.APPEND_OR_REPLACE,
                                OneTimeWorkRequest.Builder(RecalculateCartWorker::class.java).build())
                            // A new region starts the app again from the splash, as the new root; otherwise the screen closes.
                            if (shouldSetRegion) {
                                (navController as AppRouter).launch(
                                    screenProvider.createSecondaryScreen(app.splash.SplashScreenArguments(false)), app.navigation2.RootNavigation(true), false,
                                )
                            } else {
                                navController.navigateBack()
                            }
                        }
                    )
                )
            }
        }
    }

    /** The slot could not be had: a message whose button leaves it, on a sheet over the screen. */
    fun showError() {
        val screen = screenProvider.createFeedScreen(
            MessageScreenArguments(
                titleResId = R.string.delivery_types_timeslot_selection_title,
                descriptionResId = R.string.delivery_types_timeslot_selection_error,
                positiveResId = R.string.delivery_types_timeslot_selection_retry,
                iconResId = R.drawable.ic_16_alert,
            ),
            null,
        )
        (navController as AppRouter).launch(
            screen,
            BottomSheet(isCancelable = false),
            false
        )
    }
}
