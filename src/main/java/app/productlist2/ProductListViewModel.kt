/*
 * Holds the product collection's header and toolbar as a ProductCollectionState in a ReducerStore
 * and exposes it as LiveData. The state starts as loading and becomes ProductCollectionLoaded from
 * the screen title and the first collection payload. Theme, filter count, sort type and
 * configuration icon updates are then applied on top of it. Updates take two paths: addListener
 * gives the store a state-to-state function, while removeListener gives it a block that reads the
 * state and calls store.dispatchState itself.
 */
package app.productlist2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.events2.Action2
import app.events2.EventHandler
import app.filter.ui.FilterParamPublisher
import app.error3.Logger2
import loyalty.levels2.LoyaltyLevelMapper
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.product6.ProductFilterUseCase
import app.factory4.ObserveSortsUseCase
import app.productcollection.ProductCollectionScreenArguments
import io.reactivex.rxjava3.kotlin.combineLatest as combineLatestWith
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.catalog.collection.ProductCollectionLoaded
import app.catalog.collection.ProductCollectionLoading
import app.catalog.collection.ProductCollectionState
import app.rx.applySchedulers
import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.catalog.events.FiltersChanged
import app.catalog.events.CollectionPayload
import app.catalog.events.SortTypeChanged

/**
 * Every state update here but the first payload's applies only while the state is ProductCollectionLoaded; any other state is
 * left as is.
 */
class ProductListViewModel(
    @Suppress("UNUSED_PARAMETER")
    savedStateHandle: SavedStateHandle,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    private val screenArguments: ProductCollectionScreenArguments,
    getUserThemeUseCase: LoyaltyLevelMapper,
    productListPayloadEventPublisher: ProcessorBridge,
    productListConfigEventPublisher: ListenerCallback,
    private val observeProductFiltersUseCase: ProductFilterUseCase,
    private val filterParamPublisher: FilterParamPublisher,
    private val observeSortsUseCase: ObserveSortsUseCase
) : BaseViewModel(), EventHandler, LifecycleHolder<ProductCollectionState> {

    /**
     * The loading state created here supplies the toolbarColor that handleCollectionPayload copies
     * into the loaded state.
     */
    val store = ReducerStore<ProductCollectionState>(ProductCollectionLoading(-15577297))

    /**
     * Each handleCollectionPayload call, whether from the title or from the first payload, starts
     * its own filters-and-sorts subscription. firstOrError takes only the first CollectionPayload.
     * It fails if the publisher ends or errors before one arrives, and that failure falls back to
     * the argument title.
     */
    init {

        // Заголовок подборки показываем сразу
        screenArguments.collectionTitle?.let {
            // With a title in the arguments, the header is built before any payload arrives. A
            // later payload overwrites its fields.
            handleCollectionPayload(
                CollectionPayload(it, null, null, null, null)
            )
        }

        // Ждём первую подборку; при ошибке показываем заголовок из аргументов экрана.
        addAction(
            Flowable.fromPublisher(productListPayloadEventPublisher)
                .filter { it is CollectionPayload }
                .map { it as CollectionPayload }
                .firstOrError()
                .applySchedulers()
                .subscribeBy(
                    onError = {
                        handleCollectionPayload(
                            CollectionPayload(
                                screenArguments.collectionTitle.orEmpty(), null, null, null, null
                            )
                        )
                    },
                    onSuccess = this::handleCollectionPayload
                )
        )

        // Each theme emission queues its own reducer. Errors are only logged.
        addAction(
            getUserThemeUseCase.observeLevels()
                .applySchedulers()
                .subscribe(
                    { theme -> addListener { state -> (state as? ProductCollectionLoaded)?.copy(theme = theme) ?: state } },
                    { Logger2.e(it) }
                )
        )

        // Обработка событий конфигурации экрана (фильтры, сортировка)
        // и её отображение.
        addAction(
            Flowable.fromPublisher(productListConfigEventPublisher)
                .map { configEvent ->
                    if (configEvent is FiltersChanged) {
                        // A filters change stores the number of filters, so three filters give
                        // filterCount 3. Events other than filter or sort changes do nothing.
                        removeListener { state ->
                            if (state is ProductCollectionLoaded) {
                                store.dispatchState(state.copy(filterCount = configEvent.filters.size))
                            }
                        }
                    } else if (configEvent is SortTypeChanged) {
                        removeListener { state ->
                            if (state is ProductCollectionLoaded) {
                                store.dispatchState(state.copy(sortTypeCode = configEvent.sortTypeCode))
                            }
                        }
                    }
                    // The value of map is unused; the work is the dispatch inside it. Errors are
                    // only logged.
                    Unit
                }
                .applySchedulers()
                .subscribeBy(onError = Logger2::e)
        )
    }

    override fun addListener(reducer: (ProductCollectionState) -> ProductCollectionState) {
        store.addListener(reducer)
    }

    /**
     * Actions other than back and opening special collections are ignored.
     */
    override fun handle(action: Action2) {
        when (action) {
            BackAction -> NavigationHelper.navigateBack(navController)
            OpenSpecialCollections -> (navController as AppRouter).launch(
                screenProvider.createScreenAnalyticsScreen("Special_collections"),
                Navigation(),
                false,
            )

            else -> Unit
        }
    }

    override fun removeListener(block: (ProductCollectionState) -> Unit) {
        store.removeListener(block)
    }

    /**
     * The view observes the store's state through this LiveData.
     */
    override fun getLifecycle(): LiveData<ProductCollectionState> = store.getLifecycle()

    /**
     * Builds or updates the loaded header from a payload, then subscribes the configuration icon
     * flag. A missing payload title falls back to the payload's name.
     */
    fun handleCollectionPayload(payload: CollectionPayload) {
        // The first payload turns the loading header into the collection's own (name, text, image).
        addListener { state ->
            (state as? ProductCollectionLoaded)?.copy(
                toolbarTitle = payload.name, description = payload.description, title = payload.title ?: payload.name,
                imageUrl = payload.image?.url, isNeedToRenderGradient = payload.showGradient,
            ) ?: ProductCollectionLoaded(
                payload.name, (state as ProductCollectionLoading).toolbarColor, description = payload.description,
                title = payload.title ?: payload.name, imageUrl = payload.image?.url, isNeedToRenderGradient = payload.showGradient,
            )
        }
        // switchMap cancels earlier filter loads, so only the latest params' response is used.
        val filtersFlowable = Flowable.fromPublisher(filterParamPublisher)
            .switchMap { observeProductFiltersUseCase.observe(it.filterRequest) }
        // Список конфигурации показывается, когда есть фильтры или сортировки.
        addAction(
            filtersFlowable.combineLatestWith(observeSortsUseCase.observe())
                .map { (filters, sorts) -> filters.isNotEmpty() || sorts.isNotEmpty() }
                .applySchedulers()
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = { isConfigurationListVisible ->
                        removeListener { state ->
                            if (state is ProductCollectionLoaded) {
                                // The status bar icon shows when filters or sorts exist. Both
                                // lists must emit before the first value. No filters with one sort
                                // still gives true; only both lists empty gives false.
                                store.dispatchState(state.copy(showStatusBarIcon = isConfigurationListVisible))
                            }
                        }
                    }
                )
        )
    }
}
