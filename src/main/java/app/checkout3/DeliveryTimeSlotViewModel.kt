package app.checkout3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import app.address4.AddressMapper
import product.replacement.CartRepository
import app.delivery.DeliveryRegions
import app.delivery.DeliveryTypeHolder
import app.delivery.DeliveryTypeUseCase
import app.delivery.RegionalDeliveryTypes
import app.delivery.TimeSlotsCartHolder
import app.delivery.TimeSlotsMapper
import app.delivery6.DeliveryDateUiModel
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.delivery6.DeliveryTimeUiModel
import app.effects2.ErrorHandler
import events.EventHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.location.AddressUseCase
import app.location.RegionInfoUseCase
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.rx.applySchedulers
import app.navigation.helper.navigateBack
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import app.navigation2.BottomSheet
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import updates.CheckedResult
import app.util.DeliveryTypesAction
import features.FeatureToggle
import app.screen.IconPosition
import app.error3.Logger2
import app.address.geocode.RegionRepository
import app.util.ScreenContentV2Model
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.av.vkusomania.R

/**
 * Screen for choosing a delivery date and time slot for arguments.userAddress. It loads the
 * delivery types, keeps the user's picks in subjects and, on confirmation, optionally stores the
 * region, resolves the address, selects the delivery type and goes back.
 */
internal class DeliveryTimeSlotViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
    private val dialogNavController: Marker?,
    private val errorHandler: ErrorHandler,
    private val arguments: DeliveryTimeSlotsScreenArguments,
    private val deliveryTypesWithTimeSlotsUseCase: DeliveryTypeHolder,
    private val deliveryTypesWithTimeSlotsV2UseCase: TimeSlotsMapper,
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
    EventHandler<LinkedProductsUiModel>,
    Registrar<NavigationButtonToDuplicateProductUiModel>,
    LifecycleHolder<DeliveryTimeSlotState> {

    private val effects = ProductEffectRouter()
    private val store = ReducerStore(DeliveryTimeSlotState.INITIAL)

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
        val deliveryTypesSingle = oh.d_2(
            isFeatureToggleEnabledUseCase(timeSlotsOldApiToggle),
            { addListener { state -> state.copy(isLoading = true) } },
            3
        ).flatMap { isTimeSlotsOldApiEnabled: Boolean ->
            val deliveryTypes = if (isTimeSlotsOldApiEnabled) {
                // The toggle chooses between the old and the V2 source. Both results go through
                // the same mapper, so the state shape is the same either way.
                deliveryTypesWithTimeSlotsUseCase(arguments.userAddress)
            } else {
                deliveryTypesWithTimeSlotsV2UseCase(arguments.userAddress)
            }
            // The loading flag is cleared in the same step that stores the mapped types.
            deliveryTypes.doOnSuccess { types ->
                addListener { state ->
                    state.copy(isLoading = false, deliveryTypes = deliveryTypesMapper.map(types))
                }
            }
        }
        addAction(
            deliveryTypesSingle.applySchedulers().subscribeBy(onError = Logger2::error)
        )

        // The toggle is read separately to keep its value in state. Confirmation reads it again
        // rather than reusing this value.
        addAction(
            isFeatureToggleEnabledUseCase(timeSlotsOldApiToggle).applySchedulers().subscribeBy(
                onError = Logger2::error,
                onSuccess = { isTimeSlotsOldApiEnabled ->
                    addListener { state -> state.copy(isTimeSlotsOldApiEnabled = isTimeSlotsOldApiEnabled) }
                }
            )
        )

        // Reloads the time slots every time another date is picked
        val timeSlotsObservable = nh.e_2(selectedDateSubject.timeInterval(), gh.e_2.G)
            .switchMap { selectedDate ->
                Observable.just(deliveryTypesMapper.mapTimeSlots(selectedDate))
            }
        addAction(
            timeSlotsObservable.applySchedulers().subscribeBy(
                onError = Logger2::error,
                onNext = { timeSlots ->
                    addListener { state -> state.copy(timeSlots = timeSlots) }
                }
            )
        )
    }

    override fun getComponent(): EffectFlow =
        effects.component

    override fun getLifecycle(): LiveData<DeliveryTimeSlotState> = store.stateHolder.state

    override fun register(effect: NavigationButtonToDuplicateProductUiModel) {
        effects.register(effect)
    }

    override fun addListener(reducer: (DeliveryTimeSlotState) -> DeliveryTimeSlotState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (DeliveryTimeSlotState) -> Unit) {
        store.removeListener(block)
    }

    override fun handle(action: LinkedProductsUiModel) {
        when (action) {
            ConfirmSelectionAction -> {
                confirmSelection(false)
            }

            NavigateBackAction -> {
                navController.navigateBack()
            }

            is FarmerInfoUiModel -> {
                val selection = action.selection
                if (selection is DeliveryTypesAction.DateSelected) {
                    // A DateSelected item must carry a DeliveryDateUiModel payload, and a
                    // TimeSelected item a DeliveryTimeUiModel; any other payload throws
                    // ClassCastException here.
                    val valueBox = ValueBox(selection.item.payload as DeliveryDateUiModel)
                    selectedDateSubject.onNext(valueBox)
                } else if (selection is DeliveryTypesAction.TimeSelected) {
                    val valueBox = ValueBox(selection.item.payload as DeliveryTimeUiModel)
                    selectedTimeSubject.onNext(valueBox)
                }
            }

            AdditionalOptionsListUiModel -> {
                // Pushes the date held in state back into the date stream, so the time slots are
                // rebuilt for it.
                removeListener { state -> selectedDateSubject.onNext(ValueBox(state.selectedDate)) }
            }

            is ChangeRegionWarningActionWrapper -> {
                // Only a CheckedResult confirms, and it also stores the region. Other results are
                // ignored.
                if (action.action is CheckedResult) {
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
                removeListener { _ ->
                    addListener { state -> state.copy(selectedTime = selectedTime) }
                }
                // The region is stored first only after the user agreed to change it
                val completable =
                    if (shouldSetRegion) {
                        (getCurrentRegionUseCase.regionRepository as RegionRepository).fetchRegionsOnce()
                            .flatMapCompletable { region -> setRegionUseCase(region) }
                    } else {
                        // No region change was agreed, so the chain goes straight to the address.
                        Completable.complete()
                    }
                val userAddress = arguments.userAddress
                val userAddressCoordinates = userAddress.coordinates
                // When the address has no town, it is looked up from the coordinates. A failed
                // lookup becomes an empty list, so the selection then proceeds with a null address
                // rather than failing.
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
                // region fails, no delivery type is selected and the error goes to errorHandler.
                val addressAfterRegion = completable.andThen(addressSingle)
                val selection = com.bumptech.glide.d_2.O(
                    addressAfterRegion,
                    isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
                ).flatMapCompletable { (address, isTimeSlotsOldApiEnabled) ->
                    selectDeliveryTypeUseCase(selectedTime, address.value, isTimeSlotsOldApiEnabled)
                }
                val selectionCompletable = selection.applySchedulers()
                    .j { addListener { state -> state.copy(isLoading = true) } }
                    .h { addListener { state -> state.copy(isLoading = false) } }
                addAction(
                    selectionCompletable.subscribeBy(
                        onError = { throwable -> errorHandler.handle(throwable) },
                        onComplete = {
                            hasPendingSelection = shouldSetRegion
                            navController.navigateBack()
                        }
                    )
                )
            }
        }
    }

    fun showError(argument: ProfileScreenState) {
        val feedScreenContent = ScreenContentV2Model(
            R.string.delivery_types_timeslot_selection_title,
            R.string.delivery_types_timeslot_selection_error,
            R.string.delivery_types_timeslot_selection_retry,
            null,
            null,
            R.drawable.ic_16_alert,
            R.style.Text_AzbukaVkusa_Regular_Header_S,
            R.style.Text_AzbukaVkusa_Regular_Label_M,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            false,
            0,
            IconPosition.DESCRIPTION,
            R.color.alert_error,
            null,
            null,
            null,
            R.drawable.bg_error_alert,
            8
        )
        // Requires the concrete ScreenProviderImpl and AppRouter; other implementations make these
        // casts throw.
        val screen =
            (screenProvider as ScreenProviderImpl).createFeedScreen(feedScreenContent, argument)
        (navController as AppRouter).launch(
            screen,
            BottomSheet(isCancelable = false),
            false
        )
    }
}
