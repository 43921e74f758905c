/*
 * Drives the category list screen. It loads categories, combines them with the expand/collapse
 * flag into a UI state, and publishes that state through a reducer store. Loading pairs the cached
 * category updates with the adult flag. The init block turns delivery type and adult flag changes
 * into reloads and turns theme changes into reducers. View actions arrive through handle, which
 * navigates, toggles expansion, reloads or goes back. Each reload disposes the previous load
 * subscription before starting a new one.
 */
package app.category2

import actions.ActionHandler
import analytics.params2.ScreenName
import androidx.lifecycle.SavedStateHandle
import categories.GetCategoriesUseCase
import app.category.CategoryScreenArguments
import app.categorylist.CategoryListScreenArguments
import delivery.ObserveSelectedDeliveryTypeUseCase
import events.TrackingEvent
import extensions.goBack
import extensions.observeOnUi
import filters.StreamFilters
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.error3.Logger2
import mapper.CategoryListUiModelMapper
import app.navigation2.AppRouter as NavController
import app.navigation2.Navigation
import reducers.CategoryListReducers
import results.ResultMappers
import router.RouterProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import theme.GetUserThemeUseCase
import analytics.AnalyticsManager as AnalyticsTracker
import user.ObserveUserAdultUseCase
import app.nav.BaseViewModel

class CategoryListViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    observeUserAdultUseCase: ObserveUserAdultUseCase,
    private val categoryBlocksMapper: CategoryListUiModelMapper,
    observeSelectedDeliveryTypeUseCase: ObserveSelectedDeliveryTypeUseCase,
    private val navController: NavController,
    private val screenProvider: RouterProvider,
    getUserThemeUseCase: GetUserThemeUseCase,
    categoryListScreenArguments: CategoryListScreenArguments
) : BaseViewModel(), ActionHandler<ViewAction>, LifecycleHolder<CategoryListFragmentState> {

    // Initial theme color is 0xFF124F2F.
    private val store =
        ReducerStore(CategoryListFragmentState(themeColor = -15577297, categoryListDataState = HiddenState))
    /**
     * Starts collapsed (false). As a BehaviorSubject it replays its current value to each new load
     * pipeline, so a reload keeps the user's expansion choice.
     */
    private val stateSubject = BehaviorSubject.createDefault(ExpandCategoriesClicked(false))

    /**
     * Subscription of the current load pipeline, kept so the next loadCategories call can dispose
     * it first.
     */
    private var loadDisposable: Disposable? = null

    init {
        // The first load runs here, which is why both change streams below skip their first value.
        loadCategories()
        // Later changes of the delivery type or the adult flag reload the categories.
        val deliveryTypeChanges = observeSelectedDeliveryTypeUseCase
            .observe()
            .filter(StreamFilters.deliveryTypeFilter)
            .distinctUntilChanged()
            .skip(1)
        // Example: the flag emits false, true, true. False is skipped as the initial value, the
        // first true triggers one reload, and the repeated true is dropped.
        val userAdultChanges = observeUserAdultUseCase.userRepository
            .observeIsAdult()
            .distinctUntilChanged()
            .skip(1)
        // mergeDelayError keeps reloads from one stream flowing if the other fails, holding the
        // error until the remaining stream ends.
        addAction(
            Flowable.mergeDelayError<Any>(deliveryTypeChanges, userAdultChanges)
                .observeOnUi()
                .subscribeBy(onError = Logger2::e, onNext = { loadCategories() })
        )
        // Each theme emission becomes a reducer that replaces only themeColor and leaves the
        // category data state intact.
        addAction(
            getUserThemeUseCase.observe()
                .observeOnUi()
                .subscribe({ theme -> addListener { it.copy(themeColor = theme.themeColor) } }, {})
        )
    }

    override fun addListener(reducer: (CategoryListFragmentState) -> CategoryListFragmentState) =
        store.addListener(reducer)

    override fun removeListener(function: (CategoryListFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun getLifecycle() = store.lifecycle

    override fun handle(action: ViewAction) {
        when (action) {
            is TileItemClicked -> {
                val deepLink = action.item.deepLink
                // A tile with a deep link is routed through it. Otherwise the category screen
                // opens by path, with a null path passed as an empty string.
                if (deepLink != null) {
                    navController.handleDeepLink(deepLink, false)
                } else {
                    navController.launch(
                        screenProvider.categoryScreen(CategoryScreenArguments(action.item.path.orEmpty())),
                        Navigation(),
                        false
                    )
                }
            }

            is ExpandCategoriesClicked -> {
                // Re-runs the mapper with the new flag over the latest loaded categories without
                // reloading them.
                stateSubject.onNext(action)

                // Expanding and collapsing send distinct tracking events.
                if (action.isExpanded) {
                    AnalyticsTracker.track(TrackingEvent(25, 0))
                } else {
                    AnalyticsTracker.track(TrackingEvent(24, 0))
                }
            }

            is SearchStubClicked -> navController.launch(
                screenProvider.searchScreen(ScreenName.MAIN, "Category_1"),
                Navigation(),
                false
            )

            is BraveLinViewAction -> loadCategories()

            is BackClicked -> navController.goBack()
        }
    }

    /**
     * Rebuilds the whole load pipeline. Calling it again replaces the running one.
     */
    private fun loadCategories() {
        val categoriesSource = getCategoriesUseCase.categoriesRepository.categoriesCache.updates
            .filter(StreamFilters.categoriesFilter)
            .distinctUntilChanged()
        val userAdultSource = getCategoriesUseCase.userRepository.observeIsAdult()
        // Emits whenever the filtered, deduplicated cache or the adult flag changes. switchMap
        // drops an in-flight load in favour of the newest pair, and doOnSubscribe sets the loading
        // state before any result arrives.
        val categories = Flowables.combineLatest(categoriesSource, userAdultSource)
            .switchMap { getCategoriesUseCase.loadCategories(it) }
            .doOnSubscribe { addListener(CategoryListReducers.showLoading) }
            .observeOnUi()
            .map(ResultMappers.toSuccess)
        // LATEST keeps only the newest expand flag if the subscriber falls behind.
        val expandState = stateSubject.toFlowable(BackpressureStrategy.LATEST)
        // Disposing first means two pipelines never write data state at the same time.
        loadDisposable?.dispose()
        addAction(
            categories.combineLatest(expandState)
                .map { categoryBlocksMapper.map(it.first, it.second) }
                .subscribe(
                    { dataState -> addListener { it.copy(categoryListDataState = dataState) } },
                    { error ->
                        addListener(CategoryListReducers.showError)
                        // After an error the pipeline has terminated. Only a later loadCategories
                        // call, from a retry action or a reload trigger, resubscribes.
                        Logger2.e(error)
                    }
                )
                .also { loadDisposable = it }
        )
    }
}
