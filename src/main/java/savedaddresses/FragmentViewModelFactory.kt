/*
 * Builds one of four view models for the fragment it was created with, using
 * AbstractSavedStateViewModelFactory so each model receives a SavedStateHandle. Each constructor
 * takes one specific fragment type plus twelve collaborators, records a type code from 0 to 3 and
 * stores the collaborators in twelve shared fields. Eleven of those fields are typed Any;
 * navController is typed Marker. create later switches on type, casts each field back to the class
 * that constructor stored in it, and passes the results to the matching view model constructor. A
 * constructor's slot assignments and its when branch must therefore be changed together.
 */
package savedaddresses

import app.savedaddress.SavedAddressScreenArguments
import app.addresses2.AddressesViewModel
import addresseslist.AddressesListEventAcceptor
import addressselection.AddressesSelectionEventAcceptor
import androidx.emoji2.text.q_2
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.context2.ContextProvider
import app.factory4.DecoderFactory
import app.factory4.TaskFactory
import decoration.BorderDecoration
import processing.ProcessorDelegate
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.effects2.ErrorHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.search.filters.FiltersFragmentArguments
import app.filter.ui.FilterCategoryMapper
import filterevents.FilterEventAcceptor
import filterevents.FilterParamPublisher
import filterevents.SelectedFiltersEventPublisher
import filters.ui.FiltersViewModel
import filtervalues.FilterValueMapper
import app.location.LoyaltyStatusUseCase
import app.location.RepositoryHolderUseCase
import logging.FeatureLogger
import loyalty.levels2.LoyaltyLevelMapper
import app.addresses.AddressListViewModel
import app.processing.ProcessorAdapter
import profile4.AddressTimeslotUseCase
import profile4.ProfileFeatureHolder
import profile4.ProfileSecondaryConfigProvider
import profile4.ResourceMapper
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import app.screen.provider.ScreenProvider
import app.search4.SearchResultScreenArguments
import searchconfig.BaseQuestViewHolder
import searchconfig.SearchConfigProvider
import searchquery.SearchFilterStore
import searchquery.SearchQueryProvider
import app.search.presentation.SearchViewModel
import app.settings3.Marker
import timeslots.AddressTimeslotProvider

/**
 * Each constructor passes its fragment as the saved-state owner and null as the default arguments
 * to the superclass.
 */
class FragmentViewModelFactory : AbstractSavedStateViewModelFactory {
    /**
     * key and modelClass are never read: the type field alone decides which class is built. The
     * final cast to T is unchecked, so a caller must request the class that matches the
     * constructor used.
     */
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return when (type) {
            // Type 0 comes from the SavedAddressesFragment constructor. For example, a factory
            // built there stores GetSavedDeliveryAddressesUseCase in sixthDependency, and this
            // branch casts it back to that class.
            0 -> AddressesViewModel(
                handle,
                firstDependency as AddressesListEventAcceptor,
                secondDependency as AddressesSelectionEventAcceptor,
                thirdDependency as RepositoryHolderUseCase,
                fourthDependency as LoyaltyStatusUseCase,
                fifthDependency as ResourceMapper,
                sixthDependency as GetSavedDeliveryAddressesUseCase,
                seventhDependency as q_2,
                errorHandler as ErrorHandler,
                navController,
                arguments as SavedAddressScreenArguments,
                screenProvider as ScreenProvider,
                featureToggleUseCase as IsFeatureToggleEnabledUseCase,
            )

            // Type 1 comes from the SearchResultFragment constructor. In this branch errorHandler
            // holds a ProcessorAdapter, arguments a FeatureLogger, screenProvider a
            // BaseQuestViewHolder and featureToggleUseCase a LoyaltyLevelMapper, so the field
            // names do not describe their contents.
            1 -> SearchViewModel(
                handle,
                navController,
                firstDependency as SearchQueryProvider,
                secondDependency as SearchFilterStore,
                thirdDependency as ResultConsumer,
                fourthDependency as ListenerCallback,
                fifthDependency as ProcessorBridge,
                sixthDependency as SearchResultScreenArguments,
                seventhDependency as SearchConfigProvider,
                errorHandler as ProcessorAdapter,
                arguments as FeatureLogger,
                screenProvider as BaseQuestViewHolder,
                featureToggleUseCase as LoyaltyLevelMapper,
            )

            // Type 2 comes from the FiltersFragment constructor. navController is passed fourth,
            // and featureToggleUseCase carries a ContextProvider here.
            2 -> FiltersViewModel(
                handle,
                firstDependency as TaskFactory,
                secondDependency as DecoderFactory,
                navController,
                thirdDependency as FilterEventAcceptor,
                fourthDependency as FilterCategoryMapper,
                fifthDependency as FilterValueMapper,
                sixthDependency as FilterParamPublisher,
                seventhDependency as SelectedFiltersEventPublisher,
                arguments as FiltersFragmentArguments,
                errorHandler as ErrorHandler,
                screenProvider as ScreenProvider,
                featureToggleUseCase as ContextProvider,
            )

            else -> AddressListViewModel(
                handle,
                firstDependency as ProcessorDelegate,
                secondDependency as ProfileSecondaryConfigProvider,
                thirdDependency as LoyaltyLevelMapper,
                navController,
                screenProvider as ScreenProvider,
                fourthDependency as BorderDecoration,
                sixthDependency as ProfileFeatureHolder,
                seventhDependency as AddressTimeslotUseCase,
                fifthDependency as ResourceMapper,
                arguments as ProfileFeatureHolder,
                featureToggleUseCase as AddressTimeslotProvider,
                errorHandler as ErrorHandler,
            )
        } as T
    }

    // Selects which view model create() builds; set by the constructor that was used.
    val type: Int

    /**
     * This is an untyped slot whose class depends on type: ProcessorDelegate for 3, TaskFactory
     * for 2, SearchQueryProvider for 1 and AddressesListEventAcceptor for 0.
     */
    val firstDependency: Any

    /**
     * Holds an ErrorHandler for types 0, 2 and 3, but a ProcessorAdapter for type 1.
     */
    val errorHandler: Any

    /**
     * Holds screen arguments for types 0 and 2, a FeatureLogger for type 1 and a second
     * ProfileFeatureHolder for type 3.
     */
    val arguments: Any

    /**
     * Holds an IsFeatureToggleEnabledUseCase only for type 0. Types 2, 1 and 3 store a
     * ContextProvider, a LoyaltyLevelMapper and an AddressTimeslotProvider in it.
     */
    val featureToggleUseCase: Any

    val fifthDependency: Any

    /**
     * Holds a ScreenProvider for every type except 1, which stores a BaseQuestViewHolder.
     */
    val screenProvider: Any

    /**
     * Holds ProfileFeatureHolder for type 3 and SearchResultScreenArguments for type 1, so the
     * same slot is cast to different classes in different branches.
     */
    val sixthDependency: Any

    val fourthDependency: Any

    val seventhDependency: Any


    val thirdDependency: Any

    val secondDependency: Any

    /**
     * This is the only slot with a concrete type, so every branch of create passes it without a
     * cast.
     */
    val navController: Marker

    /**
     * Sets type 3, so create takes the else branch and builds AddressListViewModel. The slots are
     * filled out of numeric order: sixth and seventh come before fifth. This mirrors the positions
     * the else branch reads them in, where sixthDependency and seventhDependency come before
     * fifthDependency.
     */
    constructor(
        fragment: MyAddressesFragment,
        processorDelegate: ProcessorDelegate,
        profileSecondaryConfigProvider: ProfileSecondaryConfigProvider,
        loyaltyLevelMapper: LoyaltyLevelMapper,
        navController: Marker,
        screenProvider: ScreenProvider,
        borderDecoration: BorderDecoration,
        profileFeatureHolder: ProfileFeatureHolder,
        addressTimeslotUseCase: AddressTimeslotUseCase,
        resourceMapper: ResourceMapper,
        profileFeatureHolder2: ProfileFeatureHolder,
        addressTimeslotProvider: AddressTimeslotProvider,
        errorHandler: ErrorHandler,
    ) : super(fragment, null) {
        type = 3
        firstDependency = processorDelegate
        secondDependency = profileSecondaryConfigProvider
        thirdDependency = loyaltyLevelMapper
        this.navController = navController
        this.screenProvider = screenProvider
        fourthDependency = borderDecoration
        sixthDependency = profileFeatureHolder
        seventhDependency = addressTimeslotUseCase
        fifthDependency = resourceMapper
        // The second ProfileFeatureHolder goes into arguments, and the else branch casts it back
        // to ProfileFeatureHolder.
        arguments = profileFeatureHolder2
        featureToggleUseCase = addressTimeslotProvider
        this.errorHandler = errorHandler
    }

    /**
     * Sets type 2 for FiltersViewModel. filterEventAcceptor lands in thirdDependency even though
     * navController is the third constructor argument, because navController has its own field and
     * create passes it separately.
     */
    constructor(
        fragment: FiltersFragment,
        taskFactory: TaskFactory,
        decoderFactory: DecoderFactory,
        navController: Marker,
        filterEventAcceptor: FilterEventAcceptor,
        filterCategoryMapper: FilterCategoryMapper,
        filterValueMapper: FilterValueMapper,
        filterParamPublisher: FilterParamPublisher,
        selectedFiltersEventPublisher: SelectedFiltersEventPublisher,
        filtersFragmentArguments: FiltersFragmentArguments,
        errorHandler: ErrorHandler,
        screenProvider: ScreenProvider,
        contextProvider: ContextProvider,
    ) : super(fragment, null) {
        type = 2
        firstDependency = taskFactory
        secondDependency = decoderFactory
        this.navController = navController
        thirdDependency = filterEventAcceptor
        fourthDependency = filterCategoryMapper
        fifthDependency = filterValueMapper
        sixthDependency = filterParamPublisher
        seventhDependency = selectedFiltersEventPublisher
        arguments = filtersFragmentArguments
        this.errorHandler = errorHandler
        this.screenProvider = screenProvider
        featureToggleUseCase = contextProvider
    }

    /**
     * Sets type 1 for SearchViewModel. The four named slots errorHandler, arguments,
     * screenProvider and featureToggleUseCase receive unrelated types here, and create casts them
     * back to those types.
     */
    constructor(
        fragment: SearchResultFragment,
        navController: Marker,
        searchQueryProvider: SearchQueryProvider,
        searchFilterStore: SearchFilterStore,
        resultConsumer: ResultConsumer,
        listenerCallback: ListenerCallback,
        processorBridge: ProcessorBridge,
        searchResultScreenArguments: SearchResultScreenArguments,
        searchConfigProvider: SearchConfigProvider,
        processorAdapter: ProcessorAdapter,
        featureLogger: FeatureLogger,
        baseQuestViewHolder: BaseQuestViewHolder,
        loyaltyLevelMapper: LoyaltyLevelMapper,
    ) : super(fragment, null) {
        type = 1
        this.navController = navController
        firstDependency = searchQueryProvider
        secondDependency = searchFilterStore
        thirdDependency = resultConsumer
        fourthDependency = listenerCallback
        fifthDependency = processorBridge
        sixthDependency = searchResultScreenArguments
        seventhDependency = searchConfigProvider
        // No parameter of this constructor is named errorHandler, arguments, screenProvider or
        // featureToggleUseCase. These unqualified assignments therefore target the fields without
        // needing "this."
        errorHandler = processorAdapter
        arguments = featureLogger
        screenProvider = baseQuestViewHolder
        featureToggleUseCase = loyaltyLevelMapper
    }

    /**
     * Sets type 0 for AddressesViewModel. SavedAddressesComponent.createViewModel calls this
     * constructor with its arguments in exactly this order.
     */
    constructor(
        fragment: SavedAddressesFragment,
        addressesListEventAcceptor: AddressesListEventAcceptor,
        addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
        observeSavedAddressesUseCase: RepositoryHolderUseCase,
        fetchSavedAddressesUseCase: LoyaltyStatusUseCase,
        deleteProfileAddressUseCase: ResourceMapper,
        getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
        userAddressToSavedAddressUiModelMapper: q_2,
        errorHandler: ErrorHandler,
        navController: Marker,
        arguments: SavedAddressScreenArguments,
        screenProvider: ScreenProvider,
        isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
    ) : super(fragment, null) {
        type = 0
        firstDependency = addressesListEventAcceptor
        secondDependency = addressesSelectionEventAcceptor
        thirdDependency = observeSavedAddressesUseCase
        fourthDependency = fetchSavedAddressesUseCase
        fifthDependency = deleteProfileAddressUseCase
        sixthDependency = getSavedDeliveryAddressesUseCase
        seventhDependency = userAddressToSavedAddressUiModelMapper
        this.errorHandler = errorHandler
        this.navController = navController
        this.arguments = arguments
        this.screenProvider = screenProvider
        featureToggleUseCase = isFeatureToggleEnabledUseCase
    }
}
