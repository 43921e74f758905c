/*
 * Builds view models for five screens from a single saved-state factory class. Each secondary
 * constructor fixes a `kind` code, passes its owner to `AbstractSavedStateViewModelFactory` with
 * no default arguments, and places its eleven collaborators in numbered untyped slots. When the
 * framework calls `create` with a `SavedStateHandle`, the method switches on `kind`, casts each
 * slot back to the type that constructor stored, and passes the handle as the first argument. All
 * slots are `val`s, so a factory builds the same kind of view model with the same collaborators
 * for its whole life.
 */
package viewmodel.factory

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cart.ui.state.CartViewModel
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.ProductCartAdder
import app.delivery.CartHolder
import app.delivery.DeliveryTypeSingleSource
import app.delivery.OutOfStockCartHolder
import app.delivery.SpecialTimeslotsFetcher
import app.delivery3.DeliveryViewModel
import app.delivery7.SavedAddressesProvider
import app.effects2.ErrorHandler
import app.events.EventHandler
import app.events9.EventsSource
import app.factory2.AddressesSelectionEventPublisher
import app.factory2.EntryPointMapper
import app.factory2.OpenDeliveryScreenOptionMapper
import app.filter.FilterEventAcceptor
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.common.html.HtmlNodeVisitor
import app.location.LocationViewModelDelegate
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.StampProgramScreenArguments
import app.nav.NavHost
import app.savedstate.SavedStateOwner
import app.search.model.ProductListConfigAcceptor
import app.search.model.SearchEventAcceptor
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search.usecase.SearchAddHistoryRecordUseCase
import app.search2.SearchFragmentStateMapper
import app.search3.SearchViewModel
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.OutOfStocksScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.sink.SinkRouter
import app.stamp.StampProgramMapper
import app.stamp.StampProgramViewModel
import app.stores.usecase.GetStoresFiltersUseCase
import app.stores.usecase.GetStoresUseCase
import app.stores2.StoresRepositoryHolder
import app.stores2.StoresRepositoryWrapper
import app.store.locator.StoreLocatorFragmentArguments
import app.switchmap.order.StoreUiModelMapper
import auth2.ProfileProvider
import orderdetail.ProductSync
import profile4.ProfileConfigProvider
import app.story.ProfileCartRepositories
import stamp.card.StampProductCardMapper
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment

/**
 * Saved-state view model factory shared by several screens. `kind` is set by the constructor
 * that was used and selects which view model [create] builds from the stored dependencies:
 *   0 = CartViewModel
 *   1 = SearchViewModel
 *   2 = DeliveryViewModel
 *   3 = StampProgramViewModel
 *   4 = store locator view model
 */
class FeatureViewModelFactory : AbstractSavedStateViewModelFactory {

    /**
     * Set to 0 to 4 by the constructor used. `create` sends any value other than 0 to 3 to its
     * final branch.
     */
    val kind: Int
    /**
     * Slots are typed `Any` so that one set of fields can serve every kind, and what a slot means
     * depends on `kind`. For example, dependency1 is an ErrorHandler for kinds 0, 2 and 4, a
     * ResultConsumer for 1 and an HtmlNodeVisitor for 3.
     */
    val dependency1: Any
    /**
     * Holds the screen arguments for kinds 0, 2, 3 and 4, and a SearchAddHistoryRecordUseCase for
     * kind 1.
     */
    val dependency2: Any
    /**
     * Every constructor stores the Marker here, so it is the only typed slot, and `create` passes
     * it on without a cast.
     */
    val dependency3: Marker
    /**
     * Holds a ScreenProvider for every kind except 1, where it holds the
     * GetSearchAssistantInfoUseCase.
     */
    val dependency4: Any
    val dependency5: Any
    val dependency6: Any
    val dependency7: Any
    val dependency8: Any
    val dependency9: Any
    val dependency10: Any
    /**
     * Kotlin requires each of these `val`s to be assigned in every secondary constructor. A new
     * slot therefore needs an assignment in all five constructors and a cast in each `create`
     * branch.
     */
    val dependency11: Any

    /**
     * Cart constructor (kind 0). Slot numbers do not follow parameter order. For example,
     * errorHandler, the tenth parameter, goes to dependency1, and `create` reads dependency1 back
     * as an ErrorHandler.
     */
    constructor(
        fragment: SavedStateOwner,
        outOfStocksArguments: OutOfStocksScreenArguments,
        cartEntryMapper: CartEntryUiModelMapper,
        marker: Marker,
        screenProvider: ScreenProvider,
        productCartAdder: ProductCartAdder,
        timeslotsFetcher: SpecialTimeslotsFetcher,
        cartHolder: CartHolder,
        outOfStockCartHolder: OutOfStockCartHolder,
        errorHandler: ErrorHandler,
        profileProvider: ProfileProvider,
        eventHandler: EventHandler,
    ) : super(fragment, null) {
        this.kind = 0
        this.dependency2 = outOfStocksArguments
        this.dependency5 = cartEntryMapper
        this.dependency3 = marker
        this.dependency4 = screenProvider
        this.dependency6 = productCartAdder
        this.dependency7 = timeslotsFetcher
        this.dependency8 = cartHolder
        this.dependency9 = outOfStockCartHolder
        this.dependency1 = errorHandler
        this.dependency10 = profileProvider
        this.dependency11 = eventHandler
    }

    /**
     * Search constructor (kind 1). Here dependency1 holds the ResultConsumer and dependency2 the
     * history-record use case, so the slots mean different things than in the cart kind.
     */
    constructor(
        fragment: SavedStateOwner,
        marker: Marker,
        addHistoryRecord: SearchAddHistoryRecordUseCase,
        clearSearchHistory: ClearSearchHistoryUseCase,
        getSearchAssistantInfo: GetSearchAssistantInfoUseCase,
        clearSearchHistoryValue: ClearSearchHistoryValueUseCase,
        getSearchHistory: GetSearchHistoryUseCase,
        searchEventAcceptor: SearchEventAcceptor,
        productListConfigAcceptor: ProductListConfigAcceptor,
        resultConsumer: ResultConsumer,
        listenerCallback: ListenerCallback,
        stateMapper: SearchFragmentStateMapper,
    ) : super(fragment, null) {
        this.kind = 1
        this.dependency3 = marker
        this.dependency2 = addHistoryRecord
        this.dependency5 = clearSearchHistory
        this.dependency4 = getSearchAssistantInfo
        this.dependency6 = clearSearchHistoryValue
        this.dependency7 = getSearchHistory
        this.dependency8 = searchEventAcceptor
        this.dependency9 = productListConfigAcceptor
        this.dependency1 = resultConsumer
        this.dependency10 = listenerCallback
        this.dependency11 = stateMapper
    }

    /**
     * Delivery-types constructor (kind 2). Its parameters after the fragment fill dependency1
     * through dependency11 in order.
     */
    constructor(
        fragment: DeliveryTypesTabsFragment,
        errorHandler: ErrorHandler,
        arguments: DeliveryTypesTabsScreenArguments,
        marker: Marker,
        screenProvider: ScreenProvider,
        savedAddressesProvider: SavedAddressesProvider,
        deliveryTypeSource: DeliveryTypeSingleSource,
        sinkRouter: SinkRouter,
        eventsSource: EventsSource,
        entryPointMapper: EntryPointMapper,
        openDeliveryScreenOptionMapper: OpenDeliveryScreenOptionMapper,
        addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    ) : super(fragment, null) {
        this.kind = 2
        this.dependency1 = errorHandler
        this.dependency2 = arguments
        this.dependency3 = marker
        this.dependency4 = screenProvider
        this.dependency5 = savedAddressesProvider
        this.dependency6 = deliveryTypeSource
        this.dependency7 = sinkRouter
        this.dependency8 = eventsSource
        this.dependency9 = entryPointMapper
        this.dependency10 = openDeliveryScreenOptionMapper
        this.dependency11 = addressesSelectionEventPublisher
    }

    /**
     * Stamp program constructor (kind 3). The stamp program fragment serves as the saved-state
     * owner.
     */
    constructor(
        fragment: StampProgramFragment,
        arguments: StampProgramScreenArguments,
        marker: Marker,
        screenProvider: ScreenProvider,
        stampProgramMapper: StampProgramMapper,
        productSync: ProductSync,
        profileProvider: ProfileProvider,
        loyaltyLevelMapper: LoyaltyLevelMapper,
        profileCartRepositories: ProfileCartRepositories,
        profileConfigProvider: ProfileConfigProvider,
        htmlNodeVisitor: HtmlNodeVisitor,
        stampProductCardMapper: StampProductCardMapper,
    ) : super(fragment, null) {
        this.kind = 3
        this.dependency2 = arguments
        this.dependency3 = marker
        this.dependency4 = screenProvider
        this.dependency5 = stampProgramMapper
        this.dependency6 = productSync
        // For kinds 0 and 3, slot 10 holds a ProfileProvider. StampProgramViewModel receives it
        // before slot 7 in create.
        this.dependency10 = profileProvider
        this.dependency7 = loyaltyLevelMapper
        this.dependency8 = profileCartRepositories
        this.dependency9 = profileConfigProvider
        this.dependency1 = htmlNodeVisitor
        this.dependency11 = stampProductCardMapper
    }

    /**
     * Store locator constructor (kind 4). Marker and ScreenProvider come last among its parameters
     * but still go to slots 3 and 4, matching the other kinds.
     */
    constructor(
        fragment: StoreLocatorFragment,
        arguments: StoreLocatorFragmentArguments,
        getStores: GetStoresUseCase,
        storesRepositoryHolder: StoresRepositoryHolder,
        storesRepositoryWrapper: StoresRepositoryWrapper,
        getStoresFilters: GetStoresFiltersUseCase,
        filterEventAcceptor: FilterEventAcceptor,
        storeUiModelMapper: StoreUiModelMapper,
        locationDelegate: LocationViewModelDelegate,
        errorHandler: ErrorHandler,
        marker: Marker,
        screenProvider: ScreenProvider,
    ) : super(fragment, null) {
        this.kind = 4
        this.dependency2 = arguments
        this.dependency5 = getStores
        this.dependency6 = storesRepositoryHolder
        this.dependency7 = storesRepositoryWrapper
        this.dependency8 = getStoresFilters
        this.dependency9 = filterEventAcceptor
        this.dependency10 = storeUiModelMapper
        this.dependency11 = locationDelegate
        this.dependency1 = errorHandler
        this.dependency3 = marker
        this.dependency4 = screenProvider
    }

    /**
     * The cast of the built object to T cannot be checked because of type erasure. Neither `key`
     * nor `modelClass` is read, so `kind` alone decides which class comes back.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // A slot cast to a type other than the one its constructor stored throws
        // ClassCastException here. Every kind from 4 upward builds a NavHost from the store
        // locator slots.
        return when (kind) {
            // Reads the slots the cart constructor filled, in the view model's parameter order: 2,
            // 5, 3, 4, 6 to 9, then 1, 10 and 11.
            0 -> CartViewModel(
                handle,
                dependency2 as OutOfStocksScreenArguments,
                dependency5 as CartEntryUiModelMapper,
                dependency3,
                dependency4 as ScreenProvider,
                dependency6 as ProductCartAdder,
                dependency7 as SpecialTimeslotsFetcher,
                dependency8 as CartHolder,
                dependency9 as OutOfStockCartHolder,
                dependency1 as ErrorHandler,
                dependency10 as ProfileProvider,
                dependency11 as EventHandler,
            )
            // Search reads dependency3 before dependency2 and dependency5 before dependency4,
            // which mirrors the order the search constructor received them in.
            1 -> SearchViewModel(
                handle,
                dependency3,
                dependency2 as SearchAddHistoryRecordUseCase,
                dependency5 as ClearSearchHistoryUseCase,
                dependency4 as GetSearchAssistantInfoUseCase,
                dependency6 as ClearSearchHistoryValueUseCase,
                dependency7 as GetSearchHistoryUseCase,
                dependency8 as SearchEventAcceptor,
                dependency9 as ProductListConfigAcceptor,
                dependency1 as ResultConsumer,
                dependency10 as ListenerCallback,
                dependency11 as SearchFragmentStateMapper,
            )
            // Delivery reads dependency1 through dependency11 in order, the same order its
            // constructor filled them.
            2 -> DeliveryViewModel(
                handle,
                dependency1 as ErrorHandler,
                dependency2 as DeliveryTypesTabsScreenArguments,
                dependency3,
                dependency4 as ScreenProvider,
                dependency5 as SavedAddressesProvider,
                dependency6 as DeliveryTypeSingleSource,
                dependency7 as SinkRouter,
                dependency8 as EventsSource,
                dependency9 as EntryPointMapper,
                dependency10 as OpenDeliveryScreenOptionMapper,
                dependency11 as AddressesSelectionEventPublisher,
            )
            // Arguments follow StampProgramViewModel's parameter list, so slot 10 is passed before
            // slots 7 to 9.
            3 -> StampProgramViewModel(
                handle,
                dependency2 as StampProgramScreenArguments,
                dependency3,
                dependency4 as ScreenProvider,
                dependency5 as StampProgramMapper,
                dependency6 as ProductSync,
                dependency10 as ProfileProvider,
                dependency7 as LoyaltyLevelMapper,
                dependency8 as ProfileCartRepositories,
                dependency9 as ProfileConfigProvider,
                dependency1 as HtmlNodeVisitor,
                dependency11 as StampProductCardMapper,
            )
            else -> NavHost(
                handle,
                dependency2 as StoreLocatorFragmentArguments,
                dependency5 as GetStoresUseCase,
                dependency6 as StoresRepositoryHolder,
                dependency7 as StoresRepositoryWrapper,
                dependency8 as GetStoresFiltersUseCase,
                dependency9 as FilterEventAcceptor,
                dependency10 as StoreUiModelMapper,
                dependency11 as LocationViewModelDelegate,
                dependency1 as ErrorHandler,
                dependency3,
                dependency4 as ScreenProvider,
            )
        } as T
    }
}
