/*
 * Runs the search screen. It turns screen actions into search-model events and analytics. It
 * listens to the shared search event stream to switch between the assistant screen and the results
 * screen, and sends one-off effects such as ApplySearchQuery or the adult snackbar to the
 * fragment. Effects pass through a ProductEffectRouter that getComponent exposes. The theme colour
 * state lives in a ReducerStore that getLifecycle exposes, and it changes only through reducers
 * passed to addListener. Every Rx subscription is registered with addAction, and the adult-content
 * answer is posted, saved and, on a yes, followed by a catalogue reload.
 */
package app.search

import androidx.lifecycle.LiveData
import app.events2.Action2
import app.events2.EventHandler
import app.adult.PostUserAdultUseCase
import app.settings9.AdultSettingsRepository as SettingsRepository
import app.adult.SaveUserAdultUseCase
import analytics.AnalyticsManager as AnalyticsHelper
import app.analytics.events.EpisodeSearchBoxAnalytics
import app.analytics.events.EpisodeSearchBoxFocusedAnalytics
import analytics.params2.SearchType
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import domain.CategoryRepository
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.rx.applySchedulers
import extensions.goBack
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.search.model.QueryCleared
import app.search.model.SearchEvent as QueryEvent
import app.search.model.QueryTextChanged
import app.search.model.QueryTextKeyboardSubmit
import app.search.model.QueryTextSubmit
import app.search.model.SearchEventAcceptor
import app.search.model.SearchEventPublisher
import app.search.model.TapsClicked
import app.search4.SearchResultScreenArguments
import app.store3.ReducerStore
import app.store3.LifecycleHolder
import app.search.screens.searchAssistantScreen
import app.search.screens.searchResultScreen
import theme.GetUserThemeUseCase
import app.error3.Logger2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val screenProvider: ScreenProvider,
    private val searchEventAcceptor: SearchEventAcceptor,
    private val searchEventPublisher: SearchEventPublisher,
    private val navController: AppRouter,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val saveUserAdultUseCase: SaveUserAdultUseCase,
    private val settingsRepository: SettingsRepository,
    private val postUserAdultUseCase: PostUserAdultUseCase,
    private val categoryRepository: CategoryRepository,
) : BaseViewModel(), Registrar<Effect>, EventHandler, LifecycleHolder<SearchFragmentState> {

    /**
     * Despite its name this holds no state: every effect from publishEffect is registered here,
     * and getComponent hands its flow to the screen.
     */
    private val stateStore = ProductEffectRouter()
    /**
     * Starting colour, shown until the theme use case emits and a reducer replaces it.
     */
    private val stateHolder = ReducerStore(SearchFragmentState(themeColor = 0xFF124F2F.toInt()))

    /**
     * Receives the search type when a tap filter is used; the init subscriptions read it.
     */
    private val searchTypeProcessor = PublishProcessor.create<SearchType>()
    /**
     * Latest edited text; as a BehaviorProcessor it replays the last value to new subscribers.
     */
    private val viewStateSubject = BehaviorProcessor.create<String>()

    /** Set once the adult snackbar check has been started for a non-empty query. */
    private var sessionStarted = false

    init {
        // Each emitted theme becomes a reducer that copies only themeColor into the stored state;
        // errors are logged and end this subscription.
        addAction(
            getUserThemeUseCase.observe()
                .applySchedulers()
                .subscribe(
                    { theme -> addListener { state -> state.copy(themeColor = theme.themeColor) } },
                    { error -> Logger2.e(error) },
                )
        )
        // Main router for search events; each QueryTextSubmit leads to the results screen or back
        // to the assistant screen.
        addAction(
            Flowable.fromPublisher(searchEventPublisher)
                .applySchedulers()
                .subscribe(
                    { event: QueryEvent ->
                        when (event) {
                            is QueryTextSubmit -> {
                                // Only the first non-empty submit starts the snackbar check. For
                                // example, submitting "a" then "b" checks once, for "a".
                                if (!sessionStarted && event.text.isNotEmpty()) {
                                    // If the settings call takes over 1000 ms or fails,
                                    // onErrorReturnItem turns that into false, so no snackbar
                                    // appears and nothing is retried.
                                    addAction(
                                        settingsRepository.shouldShowAdultSnackbar()
                                            .applySchedulers()
                                            .timeout(1000L, TimeUnit.MILLISECONDS)
                                            .onErrorReturnItem(false)
                                            .subscribe(
                                                { show -> if (show) publishEffect(ShowAdultSnackbar(event.text)) },
                                                { error -> Logger2.e(error) },
                                            )
                                    )
                                    // Set right after subscribing rather than when the result
                                    // arrives, so a second submit during the pending check does
                                    // not start another one.
                                    sessionStarted = true
                                }
                                // An empty submit leaves the results and reopens the assistant
                                // screen.
                                if (event.text.isNotEmpty()) {
                                    openSearchResult(event)
                                } else {
                                    navigateToHome()
                                }
                            }
                            is TapsClicked -> {
                                // Records the session as a fast-filter search before the type is
                                // emitted and the tapped text is written to the search bar.
                                AnalyticsFieldStore.put(AnalyticsEvent.SEARCH_SESSION_TYPE, SearchType.FastFilter, true)
                                searchTypeProcessor.onNext(SearchType.FastFilter)
                                publishEffect(ApplySearchQuery(event.text))
                            }
                            is QueryTextKeyboardSubmit, is QueryTextChanged, QueryCleared, app.search.model.EmptyStateEvent -> Unit
                        }
                    },
                    { error -> Logger2.e(error) },
                )
        )
        // Keyboard submits are debounced for 300 ms, and empties are dropped only after that. So
        // "shoes" followed by "" within 200 ms lets only "" through, which is then filtered out,
        // and no ApplySearchQuery is sent.
        addAction(
            Flowable.fromPublisher(searchEventPublisher)
                .filter { it is QueryTextKeyboardSubmit }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .filter { (it as QueryTextKeyboardSubmit).text.isNotEmpty() }
                .map<SearchFragmentEffect> { ApplySearchQuery((it as QueryTextKeyboardSubmit).text) }
                .applySchedulers()
                .subscribeBy(onNext = ::publishEffect, onError = Logger2::e)
        )
        addAction(
            viewStateSubject.distinctUntilChanged()
                .switchMap { text ->
                    Flowable.combineLatest(
                        Flowable.just(text),
                        Flowable.fromPublisher(searchTypeProcessor),
                        BiFunction { searchText: String, type: SearchType -> Pair(searchText, type) },
                    )
                }
                .subscribeBy(onError = Logger2::e)
        )
        addAction(
            viewStateSubject.distinctUntilChanged()
                .switchMap { text ->
                    Flowable.combineLatest(
                        Flowable.just(text),
                        Flowable.fromPublisher(searchEventPublisher)
                            .filter { it is QueryTextSubmit }
                            .map { it as QueryTextSubmit },
                        SearchTextZipper,
                    )
                }
                .subscribeBy(onError = Logger2::e)
        )
        // The assistant screen is the initial content, launched once the subscriptions are in
        // place.
        navigateToHome()
    }

    /**
     * Takes a reducer, not an observer; ReducerStore applies it to the current state.
     */
    override fun addListener(reducer: (SearchFragmentState) -> SearchFragmentState) {
        stateHolder.addListener(reducer)
    }

    /**
     * Only SearchFragmentEffect instances are accepted; any other Effect fails the cast with
     * ClassCastException.
     */
    override fun register(effect: Effect) {
        publishEffect(effect as SearchFragmentEffect)
    }

    /** Handles actions coming from the search screen. */
    override fun handle(action: Action2) {
        // Screen actions are translated here; most forward into the search event acceptor or emit
        // effects, and none change the reducer state.
        when (action) {
            EmptyAction -> {
                AnalyticsHelper.track(EpisodeSearchBoxAnalytics())
                // Leaving the screen is tracked before navigating back.
                navController.goBack()
            }
            is SearchTextChanged -> {
                val text = action.text
                // The edit goes to the shared search model and also becomes the latest text in
                // viewStateSubject.
                searchEventAcceptor.accept(QueryTextChanged(text))
                viewStateSubject.onNext(text)
            }
            is SearchTextSubmitted -> {
                val text = action.text
                // Marks the session as a typed search; the debounced keyboard pipeline handles
                // QueryTextKeyboardSubmit events arriving from the publisher.
                AnalyticsFieldStore.put(AnalyticsEvent.SEARCH_SESSION_TYPE, SearchType.Text, true)
                searchEventAcceptor.accept(QueryTextKeyboardSubmit(text))
            }
            is SearchTextFocused -> {
                val hasFocus = action.hasFocus
                // Analytics fire only on gaining focus, but the focus effect is published for both
                // gain and loss.
                if (hasFocus) {
                    AnalyticsHelper.track(EpisodeSearchBoxFocusedAnalytics())
                }
                publishEffect(FocusChangeEvent(hasFocus))
            }
            is OpenAdultWarning -> {
                publishEffect(ShowAdultWarning(action.searchText))
            }
            is SaveUserAgeResponse -> {
                val adult = action.isAdult
                // The answer is posted first and saved only if posting completes; a failure in
                // either step is logged and nothing is applied. A yes reloads the catalogue and opens
                // the query's results anew, now with the adult products.
                val saveAge = postUserAdultUseCase(adult).andThen(saveUserAdultUseCase(adult))
                addAction(
                    saveAge.applySchedulers().subscribeBy(
                        onError = { error -> Logger2.e(error) },
                        onComplete = { if (adult) openProductsListAfterCatalog(action.searchText) },
                    )
                )
            }
        }
    }

    override fun removeListener(function: (SearchFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow {
        return stateStore.getComponent()
    }

    /**
     * The fragment observes this LiveData for the theme colour.
     */
    override fun getLifecycle(): LiveData<SearchFragmentState> {
        return stateHolder.stateHolder.state
    }

    /**
     * Stores the query for analytics, writes it into the search bar, then launches the results
     * screen with the same text. It is called from the submit router and after the catalogue
     * reload.
     */
    fun openSearchResult(event: QueryTextSubmit) {
        AnalyticsFieldStore.put(AnalyticsEvent.SEARCH_SESSION_TEXT, event.text, true)
        publishEffect(ApplySearchQuery(event.text))
        val args = SearchResultScreenArguments(event.text)
        navController.launch(screenProvider.searchResultScreen(args), LocalNavigation(), false)
    }

    /**
     * Single exit for effects; both register and the Rx pipelines end here.
     */
    fun publishEffect(effect: SearchFragmentEffect) {
        stateStore.register(effect)
    }

    /**
     * Used at start-up and whenever an empty query is submitted.
     */
    fun navigateToHome() {
        navController.launch(screenProvider.searchAssistantScreen(), LocalNavigation(), false)
    }

    /** Loads the catalogue, then opens the products list of [query] (moved in from the badge's merged action). */
    fun openProductsListAfterCatalog(query: String) {
        val vm = this
        vm.addAction(
            vm.categoryRepository.fetchCategoriesPage(null)
                .applySchedulers()
                .subscribeBy(onError = Logger2::e, onSuccess = { vm.openSearchResult(QueryTextSubmit(query, null)) })
        )
    }
}
