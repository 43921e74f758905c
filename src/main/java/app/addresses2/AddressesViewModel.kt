package app.addresses2

import androidx.lifecycle.LiveData
import androidx.emoji2.text.q_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.user.model.UserAddress
import app.address.edit.AddressEditScreenArguments
import app.location.LoyaltyStatusUseCase
import app.address3.SavedAddressUiModel
import analytics.AnalyticsManager
import app.analytics.params.AddressesCodecs
import app.analytics.params.AnalyticsScreen
import app.card.CardState
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.effects2.ErrorHandler
import app.error3.Logger2
import events.EventHandler
import app.events8.ListEventAcceptor
import app.events9.SelectionEventAcceptor
import app.extensions.cheek
import app.extensions.doOnFinish
import app.extensions.observeFlowableOnForeground
import app.extensions.observeOnForeground
import app.location.RepositoryHolderUseCase
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.Navigation
import app.navigation2.SharedTransitionParams
import app.product.effects.ProductEffectRouter
import profile4.ResourceMapper
import app.savedaddress.SavedAddressScreenArguments
import app.screen.provider.ScreenProvider
import app.selection2.OnAddressSelected
import app.selection2.SelectionEvent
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
    private val addressesListEventAcceptor: ListEventAcceptor,
    private val addressesSelectionEventAcceptor: SelectionEventAcceptor,
    observeSavedAddressesUseCase: RepositoryHolderUseCase,
    private val fetchSavedAddressesUseCase: LoyaltyStatusUseCase,
    private val deleteProfileAddressUseCase: ResourceMapper,
    getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
    private val userAddressToSavedAddressUiModelMapper: q_2,
    errorHandler: ErrorHandler,
    private val navController: Marker,
    private val arguments: SavedAddressScreenArguments,
    private val screenProvider: ScreenProvider,
    isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : BaseViewModel(), EventHandler<AddressAction>, Registrar<AddressesEffect>, LifecycleHolder<AddressesState> {

    private val component = ProductEffectRouter()

    private val store = ReducerStore(InitialAddressesState)

    // Delayed timer started when a fetch begins, disposed as soon as addresses arrive
    private var loadingDisposable: Disposable? = null

    /**
     * Current fetch. It is disposed before a new fetch starts, so two fetches never race to set
     * the state.
     */
    private var fetchDisposable: Disposable? = null

    override fun getLifecycle(): LiveData<AddressesState> = store.stateHolder.state

    override fun register(effect: AddressesEffect) = component.register(effect)

    override fun getComponent(): EffectFlow = component.effects()

    override fun handle(action: AddressAction) {
        when (action) {
            is OnAddressEdit -> {
                val id = action.address.id
                AnalyticsManager.track(CardState(4))
                val args = AddressEditScreenArguments(id = id)
                val screen = screenProvider.provideAddressEditScreen(args)
                val sharedTransitionParams = SharedTransitionParams(false, 7)
                val options = Navigation(false, false, sharedTransitionParams, 7)
                navController.navigate(screen, options, false)
            }
            is OnRemoveAddress -> {
                val address = action.address
                // The list updates at once without waiting for the deletion request, and only when
                // addresses are already loaded. Failures of the request are just logged.
                dispatch { state ->
                    if (state is AddressesLoaded) {
                        // List minus removes only the first element equal to address.
                        store.dispatchState(AddressesLoaded(state.addresses - address))
                    }
                }
                val id = address.id
                val disposable = deleteProfileAddressUseCase.loadTimeslots(id)
                    .observeOnForeground()
                    .subscribeBy(onError = Logger2::e)
                bind(disposable)
            }
            is OnSelectAddress -> {
                navController.cheek()
                // Other payload types send no selection event, but the analytics event is still
                // tracked.
                val address = action.address.payload as? UserAddress
                if (address != null) {
                    val event = OnAddressSelected(address)
                    addressesSelectionEventAcceptor.accept(event)
                }
                AnalyticsManager.track(CardState(AddressesCodecs.SAVED))
            }
            is AdditionalOptionUiModel -> {
                navController.cheek()
                val event = SelectionEvent
                addressesListEventAcceptor.accept(event)
            }
            OpenDeliveryAddresses -> {
                navController.cheek()
                AnalyticsManager.track(CardState(AnalyticsScreen.DELIVERY_ADDRESSES))
            }
            AdditionalOptionsListUiModel -> {
                // Without this, a slow earlier fetch could overwrite the result of a newer one.
                fetchDisposable?.dispose()
                val disposable = fetchSavedAddressesUseCase.getAddresses()
                    .toFlowable()
                    .doOnSubscribe { startLoadingTimer() }
                    .doOnNext { loadingDisposable?.dispose() }
                    .observeFlowableOnForeground()
                    .doOnFinish { loadingDisposable?.dispose() }
                    .subscribe(this::onAddressesLoaded, Logger2::e)
                fetchDisposable = disposable
                bind(disposable)
            }
        }
    }

    override fun addListener(reducer: (AddressesState) -> AddressesState) = store.addListener(reducer)

    override fun dispatch(block: (AddressesState) -> Unit) = store.dispatch(block)

    /**
     * Fires once after 500 ms. Timer errors are logged, not shown.
     */
    private fun startLoadingTimer() {
        val disposable = Completable.timer(500L, TimeUnit.MILLISECONDS)
            .observeOnForeground()
            .subscribeBy(Logger2::e) { store.dispatchState(InitialAddressesState) }
        loadingDisposable = disposable
        bind(disposable)
    }

    private fun onAddressesLoaded(addresses: List<SavedAddressUiModel>) {
        // An empty result becomes EmptyAddresses, never an AddressesLoaded holding no items.
        val state = if (addresses.isEmpty()) {
            EmptyAddresses
        } else {
            AddressesLoaded(addresses)
        }
        store.dispatchState(state)
    }
}
