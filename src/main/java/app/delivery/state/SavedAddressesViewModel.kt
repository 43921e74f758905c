package app.delivery.state

import androidx.lifecycle.LiveData
import android.content.Context

import androidx.lifecycle.SavedStateHandle

import addresslist.AddressesListEventAcceptor
import analytics.AnalyticsManager
import app.analytics.events.DeliveryInfoOption
import app.delivery.DeliveryTypeSingleSource
import app.delivery.UnavailableProductsHolder
import app.delivery7.SavedAddressesProvider
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.events9.AddressesSelectionEventPublisher
import app.nav.BaseViewModel
import app.navigation.screens.SavedAddressesScreen
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.savedaddress.SavedAddressScreenArguments
import app.screen.args.DeliveryScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import deliverystate.DefaultAction
import deliverystate.FirstAction
import deliverystate.SecondAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import ml.DeliveryEntryPoint
import screenevents.ShowAddressesScreenEvent
import java.text.DateFormat

/**
 * The delivery screen's view model: the chosen address and its time slot
 * ([DeliveryScreenState]), and the screens its cards open (the saved addresses, the map, the
 * time slots).
 */
class SavedAddressesViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: DeliveryScreenArguments,
    val screenProvider: ScreenProvider,
    val navController: Marker,
    getSelectedDeliveryTypeUseCase: DeliveryTypeSingleSource,
    addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    addressesEventPublisher: AddressesListEventAcceptor,
    private val getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider,
    val dayOfMonthDateFormat: DateFormat,
    val timeOnlyDateFormat: DateFormat,
    val context: Context,
    checkUnavailableProductsInCartUseCase: UnavailableProductsHolder,
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<DeliveryScreenState> {

    /**
     * State stays Loading until the selected delivery type (or a chosen address) replaces it.
     */
    val store = ReducerStore<DeliveryScreenState>(DeliveryScreenState.Loading)

    /** The id of the address the delivery type was set for: a time slot there keeps its choice. */
    var text: String = ""

    init {
        // An address chosen on the way here gives the first state instead; the delivery type comes back
        // once a time slot is chosen for it (the cart's time slot delivery).
        val addressChosen = addressesSelectionEventPublisher.lastValue != null
        run {
            // The selected delivery type's address among the saved ones, mapped to the screen's state, again
            // whenever the cart's unavailable products change
            val deliveryTypes = (getSelectedDeliveryTypeUseCase.deliveryTypeRepository as deliverydata.DeliveryTypeRepositoryImpl)
                .localDataSource.deliveryTypes.toObservable()
                .skip(if (addressChosen) 1L else 0L)
                .filter { deliveryType -> !addressChosen || (deliveryType as? delivery4.TimeSlotDelivery)?.timeSlot != null }
            Observable
                .combineLatest(
                    deliveryTypes,
                    checkUnavailableProductsInCartUseCase
                        .cartRepository
                        .getCartStore()
                        .toObservable()
                        .map { cart -> checkUnavailableProductsInCartUseCase.findUnavailableProducts(cart) }
                        .distinctUntilChanged()
                        .onErrorReturnItem(emptyList()),
                    { deliveryType, unavailableProducts -> deliveryType to unavailableProducts },
                )
                .switchMapSingle { (deliveryType, unavailableProducts) ->
                    getSavedAddressesWithAuthorizationUseCase.getSavedAddresses(refresh = false)
                        .onErrorReturnItem(emptyList())
                        .map { addresses ->
                            text = deliveryType.addressId ?: ""
                            DeliveryStateMapper(this).map(deliveryType, addresses, unavailableProducts)
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = { state -> store.dispatchState(state) },
                )
                .trackDisposable()
        }

        // An address chosen on the map or in the saved addresses comes back here as the choice.
        Observable
            .wrap(addressesSelectionEventPublisher)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Logger2::e,
                onNext = { action -> DeliveryEventHandler(this, 0).invoke(action) },
            )
            .trackDisposable()

        // The saved addresses list asks for the map to add an address.
        addressesEventPublisher.events
            .subscribeBy(
                onError = Logger2::e,
                onNext = { event -> DeliveryEventHandler(this, 1).invoke(event) },
            )
            .trackDisposable()

        with(arguments) {
            // With launchSavedAddresses set, the address screen opens straight away with no
            // preselected address, before any state is loaded.
            if (launchSavedAddresses) {
                navigateToAddress(address = null)
                // Analytics are sent only when an entry point is given; a null entry point opens
                // the screen without reporting.
                entryPoint?.let { entryPoint ->
                    val type = when (entryPoint) {
                        DeliveryEntryPoint.NAVBAR -> DeliveryInfoOption.NAVBAR
                        DeliveryEntryPoint.DELIVERY_SNACKBAR -> DeliveryInfoOption.DELIVERY_SNACKBAR
                        DeliveryEntryPoint.SERVICES_BANNER -> DeliveryInfoOption.SERVICES_BANNER
                        // Opening from the product button is reported under the CART option, not a
                        // separate one.
                        DeliveryEntryPoint.CART -> DeliveryInfoOption.CART
                    }
                    AnalyticsManager.track(ShowAddressesScreenEvent(type))
                }
            }
        }
    }

    override fun addListener(reducer: (DeliveryScreenState) -> DeliveryScreenState) = store.addListener(reducer)

    override fun handle(action: Action2) {
        when (action) {
            // The address card: the saved addresses, or the map when there are none.
            FirstAction -> {
                getSavedAddressesWithAuthorizationUseCase.getSavedAddresses(refresh = true)
                    .onErrorReturnItem(emptyList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = Logger2::e,
                        onSuccess = { addresses -> DeliveryEventHandler(this, 3).invoke(addresses) },
                    )
                    .trackDisposable()
            }

            SecondAction -> removeListener(DeliveryEventHandler(this, 4))
            DefaultAction -> removeListener(DeliveryEventHandler(this, 5))
        }
    }

    override fun removeListener(block: (DeliveryScreenState) -> Unit) = store.removeListener(block)

    override fun getLifecycle(): LiveData<DeliveryScreenState> = store.getLifecycle()

    /**
     * The address argument may be null to open the screen without a preselected address.
     */
    fun navigateToAddress(address: String?) {
        val screen = SavedAddressesScreen(SavedAddressScreenArguments(address, true, true))
        (navController as AppRouter).launch(
            screen,
            Navigation(),
            false,
        )
    }
}
