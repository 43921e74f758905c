package app.search.presentation

import androidx.lifecycle.LiveData
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.catalog.events.FiltersChanged
import app.events2.Action2
import app.events2.EventHandler
import app.error3.Logger2
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.rx.operators.ValueBox
import app.search.model.QueryTextSubmit
import app.search.model.SearchEvent as SearchModelEvent
import app.search.model.SearchEventAcceptor
import app.search.model.SearchEventPublisher
import app.search.model.TapsClicked
import app.search.state.SearchCombination
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search4.SearchResultScreenArguments
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.chip.ChipClickedAction
import bonus.account.UserTheme
import chipgroup.ChipUiModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.ChipGroupAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.ClearButtonClickAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.SortButtonClickAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.SwipeLayoutAction
import app.sorting.SortingButtonClicked
import search.SearchAssistantInfo
import theme.GetUserThemeUseCase

/**
 * The search results' screen: for each query event of the search bar (first the query the screen was
 * opened with) the product list gets the query, the assistant's info gives the taps shown as chips,
 * and the chosen filters' count and sort name follow the product list's config events.
 */
class SearchViewModel(
    val navController: AppRouter,
    val addSearchHistoryRecordUseCase: AddSearchHistoryRecordUseCase,
    val getSearchAssistantInfoUseCase: GetSearchAssistantInfoUseCase,
    val productListConfigEventAcceptor: ResultConsumer,
    productListConfigEventPublisher: ListenerCallback,
    payloadEventPublisher: ProcessorBridge,
    val arguments: SearchResultScreenArguments,
    val searchEventAcceptor: SearchEventAcceptor,
    searchEventPublisher: SearchEventPublisher,
    val getUserThemeUseCase: GetUserThemeUseCase,
    /** Opens the sorting sheet on the search's router (its choice reaches the product list through the search graph's sort bus). */
    val sortingActionProcessor: EventHandler,
) : BaseViewModel(), EventHandler, LifecycleHolder<SearchState> {

    private val store = ReducerStore<SearchState>(SearchLoadingState())

    /** Whether the results are being loaded (the combination's second value). */
    val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The screen's own query events: a pull to refresh searches the screen's query again. */
    private val refreshes = PublishSubject.create<SearchModelEvent>()

    init {
        addAction(
            Observable.merge(Flowable.fromPublisher(searchEventPublisher).toObservable(), refreshes)
                .startWithItem(QueryTextSubmit(arguments.initialSearchQuery, null))
                .switchMap { event -> SearchEventMapper(this, 1).apply(event) as Observable<*> }
                .doOnNext(SearchEventConsumer(this, 2))
                .switchMapSingle { combination -> SearchEventMapper(this, 2).apply(combination) as Single<*> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchEventConsumer(this, 3)) { error -> Logger2.e(error) }
        )
        // The sort and filter choices of the product list change the count and the sort name shown.
        addAction(
            Flowable.fromPublisher(productListConfigEventPublisher)
                // The bus is shared with the assistant, whose product ids are no catalogue event.
                .filter { it is app.catalog.events.SearchEvent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event -> SearchEventMapper(this, 0).apply(event) }, { error -> Logger2.e(error) })
        )
        addAction(
            Flowable.fromPublisher(payloadEventPublisher)
                .filter { it is app.catalog.events.ContentPayload }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchEventConsumer(this, 1)) { error -> Logger2.e(error) }
        )
    }

    /** The assistant's info for [text], boxed (a failed lookup gives an empty box). */
    fun searchAssistantInfo(text: String): Single<ValueBox<SearchAssistantInfo?>> =
        getSearchAssistantInfoUseCase.execute(text)
            .subscribeOn(Schedulers.io())
            .map { ValueBox<SearchAssistantInfo?>(it) }
            .onErrorReturnItem(ValueBox(null))

    /**
     * The state for the assistant's info (the merged `ScreenStateMapper`'s kind 2): the taps as chips
     * when there are any, else the empty state.
     */
    fun toState(value: Any, userTheme: UserTheme): SearchState {
        val suggestionsBox = value as ValueBox<*>
        val suggestions = suggestionsBox.value as SearchAssistantInfo?
        // Taps chips appear only when the info exists and has at least one tap. Otherwise the
        // empty state is used.
        return if (suggestions != null && !suggestions.taps.isNullOrEmpty()) {
            val tapChips = suggestions.taps.map { ChipUiModel(it.relatedSearch, it.text) }
            SearchDataState(0, "По популярности", false, userTheme.themeColor, tapChips)
        } else {
            SearchEmptyState(0, "По популярности", false, userTheme.themeColor)
        }
    }

    fun renderState(state: SearchState) = store.dispatchState(state)

    fun stateData(): LiveData<SearchState> = store.lifecycle

    override fun getLifecycle(): LiveData<SearchState> = store.lifecycle

    override fun addListener(listener: (SearchState) -> SearchState) = store.addListener(listener)

    override fun removeListener(listener: (SearchState) -> Unit) = store.removeListener(listener)

    override fun handle(action: Action2) {
        when (action) {
            // A tap chip searches its related query in the search bar.
            is ChipGroupAction -> (action.action as? ChipClickedAction)?.let {
                searchEventAcceptor.accept(TapsClicked(it.chipUiModel.id))
            }
            ClearButtonClickAction -> productListConfigEventAcceptor.accept(FiltersChanged(emptyList()))
            SortButtonClickAction -> sortingActionProcessor.handle(SortingButtonClicked(arguments.initialSearchQuery))
            is SwipeLayoutAction -> refreshes.onNext(
                QueryTextSubmit((action.arguments as SearchResultScreenArguments?)?.initialSearchQuery ?: arguments.initialSearchQuery, null)
            )
            else -> Unit
        }
    }
}
