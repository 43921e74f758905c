/*
 * Builds the search result screen's SearchViewModel from dependencies held by a parent component
 * and a search feature component. The four SearchFeatureComponent arguments are kept under
 * narrower interface types, and viewModel casts the component and the parent back to their
 * concrete classes to reach their providers. Every fetched dependency goes through NullChecks,
 * except the theme use case and the StateMapper, which is created fresh. All of it goes into a
 * FragmentViewModelFactory that is used together with the fragment's viewModelStore, and the
 * SearchViewModel obtained from that is checked and returned.
 */
package search2

import catalog.ParentComponent
import catalog.ParentComponentImpl
import main.handler.NullChecks
import filters.FilterDependencies
import app.ui.screen.ScreenComponent
import routing.AppRouter
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import app.search4.SearchResultScreenArguments
import search.component.SearchComponent
import searchdi.SearchComponentImpl
import searchdi.SearchFeatureComponent
import searchevents.SearchEventAcceptor
import searchevents.SearchEventPublisher
import searchnavigation.SearchNavigation
import app.search.presentation.SearchViewModel
import searchstate.StateMapper
import searchusecases.AddSearchHistoryRecordUseCase
import searchusecases.GetSearchAssistantInfoUseCase
import savedaddresses.FragmentViewModelFactory

class SearchResultViewModelProvider(
    private val searchDependencies: ParentComponent,
    productListEvents: SearchFeatureComponent,
    analyticsDependencies: SearchFeatureComponent,
    dependencies: SearchFeatureComponent,
    component: SearchFeatureComponent,
    private val fragment: SearchResultFragment,
    private val arguments: SearchResultScreenArguments,
    private val navController: AppRouter,
) : SearchResultComponent {
    /**
     * The same argument type is stored four times under different interfaces; each field exposes
     * only the calls of its declared type.
     */
    private val productListEvents: ScreenComponent = productListEvents
    private val analyticsDependencies: SearchNavigation = analyticsDependencies
    private val dependencies: FilterDependencies = dependencies
    private val component: SearchComponent = component

    fun viewModel(): SearchViewModel {
        // This requires the passed component to be a SearchComponentImpl; any other implementation
        // throws ClassCastException.
        val screenComponent = this.component as SearchComponentImpl
        // searchEventsProvider is asked twice, once cast to SearchEventPublisher and once, below,
        // to SearchEventAcceptor, so what it provides must implement both types.
        val searchEventPublisher = screenComponent.searchEventsProvider.get() as SearchEventPublisher
        NullChecks.checkFromComponent(searchEventPublisher)
        val searchEventAcceptor = screenComponent.searchEventsProvider.get() as SearchEventAcceptor
        NullChecks.checkFromComponent(searchEventAcceptor)
        val eventsPublisher = this.productListEvents.productListItemsEventPublisher()
        NullChecks.checkFromComponent(eventsPublisher)
        val stateMapper = StateMapper()
        // Likewise, searchDependencies must be a ParentComponentImpl for its use case providers to
        // be reached.
        val component = this.searchDependencies as ParentComponentImpl
        val addSearchHistoryRecordUseCase =
            component.addSearchHistoryRecordUseCaseProvider.get() as AddSearchHistoryRecordUseCase
        NullChecks.checkFromComponent(addSearchHistoryRecordUseCase)
        val getSearchAssistantInfoUseCase =
            component.getSearchAssistantInfoUseCaseProvider.get() as GetSearchAssistantInfoUseCase
        NullChecks.checkFromComponent(getSearchAssistantInfoUseCase)
        val recommendationEventPublisher = this.productListEvents.productListConfigEventPublisher()
        NullChecks.checkFromComponent(recommendationEventPublisher)
        val productListPayloadEventPublisher = this.productListEvents.productListPayloadEventPublisher()
        NullChecks.checkFromComponent(productListPayloadEventPublisher)
        val getUserThemeUseCase = component.getUserThemeUseCase()
        val searchEventAcceptor2 = this.productListEvents.productListConfigEventAcceptor()
        NullChecks.checkFromComponent(searchEventAcceptor2)

        // The factory's parameter names differ from the locals: searchEventAcceptor2 fills
        // recommendationEventAcceptor, the product list items publisher fills eventPublisher, and
        // the search events publisher fills effectPublisher.
        val factory = FragmentViewModelFactory(
            fragment = this.fragment,
            navController = this.navController,
            addSearchHistoryRecordUseCase = addSearchHistoryRecordUseCase,
            getSearchAssistantInfoUseCase = getSearchAssistantInfoUseCase,
            recommendationEventAcceptor = searchEventAcceptor2,
            recommendationEventPublisher = recommendationEventPublisher,
            payloadEventPublisher = productListPayloadEventPublisher,
            arguments = this.arguments,
            eventAcceptor = searchEventAcceptor,
            eventPublisher = eventsPublisher,
            stateMapper = stateMapper,
            effectPublisher = searchEventPublisher,
            getUserThemeUseCase = getUserThemeUseCase,
        )

        // The fragment's own viewModelStore is passed here, together with the factory and 0.
        val viewModel = androidx.appcompat.app.e_2(
            this.fragment.viewModelStore,
            factory,
            0,
        ).m(SearchViewModel::class.java)
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
