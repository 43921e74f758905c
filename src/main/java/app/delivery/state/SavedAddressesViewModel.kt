package app.delivery.state

import androidx.lifecycle.LiveData
import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2

import app.address4.AddressMapper
import app.addresses.events.AddressesEventPublisher
import analytics.AnalyticsManager
import app.card.CardState
import app.delivery.DeliveryTypeSingleSource
import app.delivery.UnavailableProductsHolder
import app.delivery7.SavedAddressesProvider
import app.error3.Logger2
import app.events2.EventHandler
import app.events9.EventBridge
import app.factory2.DeliveryEntryPoint
import app.location.AddressUseCase
import app.nav.BaseViewModel
import app.navigation.screens.SavedAddressesScreen
import app.navigation2.FragmentChainStep
import app.navigation2.SharedTransitionParams
import app.navigation4.DeliveryInfoOption
import app.navigation4.SavedAddressesOptionMapper
import app.rx.applySchedulers
import app.savedaddress.SavedAddressScreenArguments
import app.screen.args.DeliveryScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.text.DateFormat

class SavedAddressesViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: DeliveryScreenArguments,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
    getSelectedDeliveryTypeUseCase: DeliveryTypeSingleSource,
    addressesSelectionEventPublisher: EventBridge,
    addressesEventPublisher: AddressesEventPublisher,
    private val getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider,
    private val dayOfMonthDateFormat: DateFormat,
    private val timeOnlyDateFormat: DateFormat,
    private val getAddressUseCase: AddressUseCase,
    private val context: Context,
    private val addressToUserAddressMapper: AddressMapper,
    checkUnavailableProductsInCartUseCase: UnavailableProductsHolder,
    openSavedAddressesOptionMapper: SavedAddressesOptionMapper,
) : BaseViewModel(),
    EventHandler<SavedAddressesState, SavedAddressesAction>,
    LifecycleHolder<SavedAddressesState> {

    /**
     * State stays Initial until the first successful fetch replaces it with Loaded.
     */
    private val store = ReducerStore(SavedAddressesState.Initial)

    var text: String = ""

    init {
        // The automatic reload chain is only built when the selection publisher holds no last
        // value; otherwise addresses load only through the LOAD action.
        if (addressesSelectionEventPublisher.lastValue == null) {
            // Reload the saved addresses whenever the delivery type or the cart's unavailable products change
            Observable
                .combineLatest(
                    getSelectedDeliveryTypeUseCase().toObservable(),
                    checkUnavailableProductsInCartUseCase
                        .cartRepository
                        .observeCart()
                        .map { cart -> checkUnavailableProductsInCartUseCase.findUnavailableProducts(cart) }
                        .onErrorReturnItem(emptyList()),
                    { deliveryType, unavailableProducts -> deliveryType to unavailableProducts },
                )
                .flatMapSingle { _ -> getSavedAddressesWithAuthorizationUseCase() }
                .applySchedulers()
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = { addresses -> addListener { SavedAddressesState.Loaded(addresses) } },
                )
                .autoDispose()
        }

        // Every selection event closes this screen, whatever value it carries.
        Observable
            .wrap(addressesSelectionEventPublisher)
            .subscribeBy(
                onError = Logger2::e,
                onNext = { handle(SavedAddressesAction.CLOSE) },
            )
            .autoDispose()

        // Every addresses event triggers a fresh LOAD, so edits made elsewhere show up here.
        Observable
            .wrap(addressesEventPublisher)
            .subscribeBy(
                onError = Logger2::e,
                onNext = { handle(SavedAddressesAction.LOAD) },
            )
            .autoDispose()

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
                        DeliveryEntryPoint.SNACKBAR -> DeliveryInfoOption.DELIVERY_SNACKBAR
                        DeliveryEntryPoint.BANNER -> DeliveryInfoOption.SERVICES_BANNER
                        DeliveryEntryPoint.PICKUP_MAP -> DeliveryInfoOption.PICKUP_MAP
                        // Opening from the product button is reported under the CART option, not a
                        // separate one.
                        DeliveryEntryPoint.PRODUCT_BUTTON -> DeliveryInfoOption.CART
                    }
                    AnalyticsManager += CardState(type)
                }
            }
        }
    }

    override fun addListener(reducer: (SavedAddressesState) -> SavedAddressesState) = store.addListener(reducer)

    override fun handle(action: SavedAddressesAction) {
        when (action) {
            SavedAddressesAction.LOAD -> {
                // A failed fetch becomes an empty list, so the screen shows Loaded with no
                // addresses rather than keeping its previous state.
                getSavedAddressesWithAuthorizationUseCase()
                    .onErrorReturnItem(emptyList())
                    .applySchedulers()
                    .subscribeBy(
                        onError = Logger2::e,
                        onSuccess = { addresses -> addListener { SavedAddressesState.Loaded(addresses) } },
                    )
                    .autoDispose()
            }

            SavedAddressesAction.BACK -> removeListener { navController.back() }
            SavedAddressesAction.CLOSE -> removeListener { navController.close() }
        }
    }

    override fun removeListener(block: (SavedAddressesState) -> Unit) = store.removeListener(block)

    override fun getLifecycle(): LiveData<SavedAddressesState> = store.stateHolder.state

    /**
     * The address argument may be null to open the screen without a preselected address.
     */
    fun navigateToAddress(address: String?) {
        val screen = SavedAddressesScreen(SavedAddressScreenArguments(address, true, true))
        navController.navigate(
            screen,
            FragmentChainStep(sharedTransition = SharedTransitionParams(isEnabled = true)),
            false,
        )
    }
}
