/*
 * Drives the address and store search screen: typed queries enter a processor, are cleaned,
 * debounced and searched, and each result is dispatched as state to the reducer store. Tapping a
 * row either completes the selection or refines the search. Stream subscriptions are handed to
 * addAction, and a failed search dispatches the failed state and resubscribes.
 */
package address.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.address.AddressUiModel
import app.db.DefaultValues
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.distance.DistanceItemMapper
import app.distance.DistanceUnitMapper
import events.EventHandler
import app.events9.AddressesSelectionEventAcceptor
import app.error3.Logger2
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.query.OnClearQuery
import app.query.OnProcessSearch
import app.screen.args.AddressArguments
import app.screen.args.SearchAddressArguments
import app.screen.args.StoreArguments
import app.selection2.OnAddressSelected
import app.selection2.OnStoreSelected
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import auth2.SessionProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import usermapping.StoreToAddressUiModelMapper as ResourceMapper
import searchscreen.NavigateBack as AddressChosen
import ru.av.feature.address.screens.search.view.SearchMapKitController
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import java.util.concurrent.TimeUnit

class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: SearchAddressArguments,
    val checkAuthStateUseCase: SessionProvider,
    val getSavedAddressesUseCase: GetSavedAddressesUseCaseImpl,
    val getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
    val getStoresUseCase: GetStoresUseCase,
    val filterStoresByRegionUseCase: DefaultValues,
    val applyQueryToStoresUseCase: ApplyQueryToStoresUseCase,
    val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    val savedAddressesMapper: DistanceUnitMapper,
    val addressUiModelToUserAddressMapper: DistanceItemMapper,
    val storeToAddressUiModelMapper: ResourceMapper,
    val searchMapKitController: SearchMapKitController,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : BaseViewModel(), EventHandler<SearchScreenAction>, Registrar<SearchScreenEffect>, LifecycleHolder<SearchScreenState> {

    val stateStore = ReducerStore<SearchScreenState>(initialState = SearchIdle)

    val effects = ProductEffectRouter()

    /**
     * Every typed or cleared query is pushed here; as a publish processor it drops queries sent
     * while no pipeline is subscribed.
     */
    val queryInput: PublishProcessor<String> = PublishProcessor.create()

    override fun addListener(reducer: (SearchScreenState) -> SearchScreenState) {
        stateStore.addListener(reducer)
    }

    override fun removeListener(function: (SearchScreenState) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun getLifecycle(): LiveData<SearchScreenState> = stateStore.lifecycle

    init {
        // Starts searching on creation from the current address, or from an empty query when there
        // is none.
        subscribeToSearch(arguments.currentAddress ?: "")
    }

    override fun handle(action: SearchScreenAction) {
        // Search actions only feed the query processor; the running pipeline does the debounce and
        // the search, and clearing sends an empty string.
        when (action) {
            is OnAddressClicked -> handleAddressClicked(action.address)
            is SearchAction ->
                when (val viewAction = action.searchViewAction) {
                    is OnProcessSearch ->
                        queryInput.onNext(viewAction.query)

                    is OnClearQuery -> queryInput.onNext("")
                }

        }
    }

    override fun register(effect: SearchScreenEffect) = effects.register(effect)


    fun handleAddressClicked(address: AddressUiModel) {
        val actionType = address.suggestActionType
        val precision = address.precision
        // Only the four most precise levels can be selected without a follow-up search
        val isPrecise = precision != null && precision.ordinal <= 3
        // A row is final when it is precise enough or has no suggest action; for example precision
        // ordinal 2 selects at once, while ordinal 5 with an action refines instead.
        if (isPrecise || actionType == null) {
            val event = when (arguments) {
                is AddressArguments ->
                    OnAddressSelected(addressUiModelToUserAddressMapper.toModel(address))

                is StoreArguments ->
                    OnStoreSelected(address.geolocation)
            }
            register(AddressChosen)
            addressesSelectionEventAcceptor.handleEvent(event)
        } else when (actionType.ordinal) {
            // Action 0 resolves the suggestion URI, an empty one when it is missing, and feeds the
            // resulting address back into this method, so it may end in a selection or another
            // refinement.
            0 ->
                searchMapKitController.searchSuggestedAddress(address.suggestUri ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchConsumer(this, 0)) { Logger2.error(it) }
                    .also(::addAction)

            // Action 1 only registers an effect carrying the row's search text, or its address
            // when that is null.
            1 ->
                register(UpdateSearchText(address.searchText ?: address.address))
        }
    }

    fun subscribeToSearch(query: String?) {
        // A null query subscribes to the processor alone, with no initial item, which is how the
        // error path restarts.
        val source: Flowable<String> = query?.let { queryInput.startWithItem(it) } ?: queryInput
        // Order matters: cleaning runs before the one-second debounce, so only the last query
        // after a second of quiet triggers loading and a search; typing three characters quickly
        // yields one search.
        addAction(
            source
                .map(SearchFunction(this, 0))
                .debounce(1L, TimeUnit.SECONDS)
                .doOnNext(SearchConsumer(this, 1))
                .compose { upstream ->
                    @Suppress("UNCHECKED_CAST")
                    SearchFunctionReference(this, 0).invoke(upstream) as Flowable<SearchScreenState>
                }
                .subscribe(SearchConsumer(this, 2), SearchConsumer(this, 3))
        )
    }

}
