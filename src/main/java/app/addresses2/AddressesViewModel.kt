/*
 * Drives the saved-addresses screen by turning each AddressAction into navigation, analytics,
 * event forwarding or a new AddressesState. States go through a ReducerStore, whose LiveData
 * getLifecycle exposes, and registered effects go through a ProductEffectRouter. A fetch maps user
 * addresses to UI models and dispatches EmptyAddresses or AddressesLoaded. If nothing arrives
 * within 500 ms, a timer first dispatches InitialAddressesState. A removal drops the address from
 * the loaded list at once and then runs the profile delete. Every subscription is handed to
 * addAction from BaseViewModel.
 */
package app.addresses2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.user.model.UserAddress
import app.address.edit.AddressEditScreenArguments
import app.location.LoyaltyStatusUseCase
import app.address3.SavedAddressUiModel
import analytics.AnalyticsManager
import app.navigation4.MapOptionType
import app.navigation4.NavOptionType
import app.card.CardState
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.effects2.ErrorHandler
import app.error3.Logger2
import events.EventHandler
import addresslist.AddressesListEventAcceptor
import app.events9.AddressesSelectionEventAcceptor
import app.extensions.goBack
import app.extensions.doOnFinish
import app.extensions.observeFlowableOnForeground
import app.extensions.observeOnForeground
import app.location.RepositoryHolderUseCase
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.navigation2.SharedTransitionParams
import app.product.effects.ProductEffectRouter
import app.profile.usecase.DeleteProfileAddressUseCase
import app.savedaddress.SavedAddressScreenArguments
import app.screen.provider.ScreenProvider
import app.selection2.OnAddressSelected
import app.selection2.OpenAddressesEvent
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

class AddressesViewModel(
    savedStateHandle: SavedStateHandle,
    private val addressesListEventAcceptor: AddressesListEventAcceptor,
    private val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    observeSavedAddressesUseCase: RepositoryHolderUseCase,
    private val fetchSavedAddressesUseCase: LoyaltyStatusUseCase,
    private val deleteProfileAddressUseCase: DeleteProfileAddressUseCase,
    getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
    val userAddressToSavedAddressUiModelMapper: UserAddressToSavedAddressUiModelMapper,
    errorHandler: ErrorHandler,
    private val navController: Marker,
    private val arguments: SavedAddressScreenArguments,
    private val screenProvider: ScreenProvider,
    isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : BaseViewModel(), EventHandler<AddressAction>, Registrar<AddressesEffect>, LifecycleHolder<AddressesState> {

    /**
     * Collects effects passed to register; getComponent returns the flow of those effects.
     */
    private val component = ProductEffectRouter()

    /**
     * Starts at InitialAddressesState, and every later state is pushed through dispatchState.
     */
    private val store = ReducerStore<AddressesState>(InitialAddressesState)

    // Delayed timer started when a fetch begins, disposed as soon as addresses arrive
    private var loadingDisposable: Disposable? = null

    /**
     * Holds the latest fetch so that a repeated FetchAllSavedAddresses cancels the earlier one,
     * and two fetches never race to dispatch their results.
     */
    private var fetchDisposable: Disposable? = null

    override fun getLifecycle(): LiveData<AddressesState> = store.lifecycle

    override fun register(effect: AddressesEffect) = component.register(effect)

    override fun getComponent(): EffectFlow = component.effects()

    override fun handle(action: AddressAction) {
        when (action) {
            is OnAddressEdit -> {
                val id = action.address.id
                AnalyticsManager.track(CardState(4))
                val args = AddressEditScreenArguments(userAddressId = id)
                val screen = screenProvider.provideAddressEditScreen(args)
                val sharedTransitionParams = SharedTransitionParams()
                // Launching needs navController to be an AppRouter; with any other Marker the cast
                // below throws ClassCastException.
                val options = Navigation(sharedTransitionParams = sharedTransitionParams)
                // A provider without the edit screen gives none.
                screen?.let { (navController as AppRouter).launch(it, options, false) }
            }
            is OnRemoveAddress -> {
                val address = action.address
                // When the block gets a loaded state, it dispatches the list minus the first equal
                // address, before the delete has run. For example, [A, B] minus A gives
                // AddressesLoaded([B]), and [A] minus A gives EmptyAddresses.
                removeListener { state ->
                    if (state is AddressesLoaded) {
                        onAddressesLoaded(state.addresses - address)
                    }
                }
                val id = address.id
                // Delete errors are only logged, and the address already removed from the state is
                // not put back.
                val disposable = deleteProfileAddressUseCase.execute(id)
                    .observeOnForeground()
                    .subscribeBy(onError = Logger2::e)
                addAction(disposable)
            }
            is OnSelectAddress -> {
                // The screen is closed first. A payload that is not a UserAddress sends no
                // selection event, but the analytics call still runs.
                navController.goBack()
                val address = action.address.payload as? UserAddress
                if (address != null) {
                    val event = OnAddressSelected(address)
                    addressesSelectionEventAcceptor.handleEvent(event)
                }
                AnalyticsManager.track(CardState(MapOptionType.SAVED))
            }
            // Closes this screen and asks the address list acceptor to open the addresses flow.
            ScreenAction.AddNewAddress -> {
                navController.goBack()
                val event = OpenAddressesEvent
                addressesListEventAcceptor.accept(event)
            }
            OpenDeliveryAddresses -> {
                navController.goBack()
                AnalyticsManager.track(CardState(NavOptionType.DELIVERY_ADDRESSES))
            }
            ScreenAction.FetchAllSavedAddresses -> {
                // Disposing the previous fetch also stops its pending result from overwriting the
                // newer one.
                fetchDisposable?.dispose()
                // Subscribing starts the 500 ms timer, and the first emission or termination
                // disposes it. A result at 200 ms goes straight to the loaded state. A result at
                // 800 ms shows InitialAddressesState at 500 ms, then the data.
                val disposable = fetchSavedAddressesUseCase.getAddresses()
                    .map { addresses -> addresses.map(userAddressToSavedAddressUiModelMapper::map) }
                    .toFlowable()
                    .doOnSubscribe { startLoadingTimer() }
                    .doOnNext { loadingDisposable?.dispose() }
                    .observeFlowableOnForeground()
                    .doOnFinish { loadingDisposable?.dispose() }
                    .subscribe(this::onAddressesLoaded, Logger2::e)
                fetchDisposable = disposable
                addAction(disposable)
            }
        }
    }

    override fun addListener(reducer: (AddressesState) -> AddressesState) = store.addListener(reducer)

    override fun removeListener(block: (AddressesState) -> Unit) = store.removeListener(block)

    /**
     * Overwrites loadingDisposable, so only the newest timer can be disposed by the fetch chain.
     */
    private fun startLoadingTimer() {
        val disposable = Completable.timer(500L, TimeUnit.MILLISECONDS)
            .observeOnForeground()
            .subscribeBy(Logger2::e) { store.dispatchState(InitialAddressesState) }
        loadingDisposable = disposable
        addAction(disposable)
    }

    /**
     * An empty list maps to EmptyAddresses, so AddressesLoaded is produced here only with at least
     * one address.
     */
    private fun onAddressesLoaded(addresses: List<SavedAddressUiModel>) {
        val state = if (addresses.isEmpty()) {
            EmptyAddresses
        } else {
            AddressesLoaded(addresses)
        }
        store.dispatchState(state)
    }
}
