package app.productlist2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import events.EventHandler
import app.filter.ui.FilterParamPublisher
import app.error3.Logger2
import loyalty.levels2.LoyaltyLevelMapper
import app.nav.BaseViewModel
import app.navigation2.Navigation
import app.product6.ProductFilterUseCase
import app.product6.ProductSortUseCase
import app.productcollection.ProductCollectionScreenArguments
import app.rx.combineLatestWith
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StoreState
import app.rx.applySchedulers
import app.util.navigateBack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.catalog.events.FiltersChanged
import ru.av.feature.productlist.models.ProductListPayloadEvent
import app.catalog.events.SortTypeChanged

/**
 * Every state update here applies only while the state is ProfileScreenState; any other state is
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
    private val observeSortsUseCase: ProductSortUseCase
) : BaseViewModel(), EventHandler<CollectionScreenAction>, LifecycleHolder<InitialScreenState> {

    val store = ReducerStore(InitialScreenState(-15577297))

    init {

        // Заголовок подборки показываем сразу
        screenArguments.collectionTitle?.let {
            // The title from the arguments is shown before any payload arrives.
            handleCollectionPayload(
                ProductListPayloadEvent.CollectionPayload(it, null, null, null, null)
            )
        }

        // Ждём первую подборку; при ошибке показываем заголовок из аргументов экрана.
        disposeOnCleared(
            Flowable.fromPublisher(productListPayloadEventPublisher)
                .filter { it is ProductListPayloadEvent.CollectionPayload }
                .map { it as ProductListPayloadEvent.CollectionPayload }
                .firstOrError()
                .applySchedulers()
                .subscribeBy(
                    onError = {
                        handleCollectionPayload(
                            ProductListPayloadEvent.CollectionPayload(
                                screenArguments.collectionTitle.orEmpty(), null, null, null, null
                            )
                        )
                    },
                    onSuccess = this::handleCollectionPayload
                )
        )

        // A theme error is only logged and ends this subscription.
        disposeOnCleared(
            getUserThemeUseCase.observeLevels()
                .applySchedulers()
                .subscribe(
                    { theme -> addListener { state -> (state as? ProfileScreenState)?.copy(theme = theme) ?: state } },
                    { Logger2.e(it) }
                )
        )

        // Обработка событий конфигурации экрана (фильтры, сортировка)
        // и её отображение.
        disposeOnCleared(
            Flowable.fromPublisher(productListConfigEventPublisher)
                .map { configEvent ->
                    if (configEvent is FiltersChanged) {
                        // map is used only for its side effects. filterCount is the size of the
                        // filters collection in the event.
                        removeListener { state ->
                            if (state is ProfileScreenState) {
                                store.dispatchState(state.copy(filterCount = configEvent.filters.size))
                            }
                        }
                    } else if (configEvent is SortTypeChanged) {
                        removeListener { state ->
                            if (state is ProfileScreenState) {
                                store.dispatchState(state.copy(sortTypeCode = configEvent.sortTypeCode))
                            }
                        }
                    }
                    // The Unit result is discarded; only the state writes above matter.
                    Unit
                }
                .applySchedulers()
                .subscribeBy(onError = Logger2::e)
        )
    }

    override fun addListener(reducer: (StoreState) -> StoreState) {
        store.addListener(reducer)
    }

    /**
     * Actions other than these two are ignored.
     */
    override fun handle(action: CollectionScreenAction) {
        when (action) {
            BackAction -> navController.navigateBack()
            // The special collections screen is looked up by this string key.
            OpenSpecialCollections -> navController.navigate(
                screenProvider.getScreen("Special_collections"),
                Navigation(),
                false,
            )

            else -> Unit
        }
    }

    override fun removeListener(block: (StoreState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<InitialScreenState> = store.stateHolder.state

    /**
     * Each call starts another filters and sorts subscription. It can run twice: once from the
     * arguments title and once from the first payload or its fallback.
     */
    fun handleCollectionPayload(payload: ProductListPayloadEvent.CollectionPayload) {
        addListener { state -> (state as? ProfileScreenState)?.copy(title = payload.title) ?: state }
        // flatMap does not cancel earlier filter loads, so a response for older params can still
        // arrive after a newer one.
        val filtersFlowable = Flowable.fromPublisher(filterParamPublisher)
            .flatMap { observeProductFiltersUseCase.observe(it.filterRequest) }
        // Список конфигурации показывается, когда есть фильтры или сортировки.
        disposeOnCleared(
            filtersFlowable.combineLatestWith(observeSortsUseCase.observe())
                .map { (filters, sorts) -> filters.isNotEmpty() || sorts.isNotEmpty() }
                .applySchedulers()
                .subscribeBy(
                    onNext = { isConfigurationListVisible ->
                        removeListener { state ->
                            if (state is ProfileScreenState) {
                                store.dispatchState(state.copy(isConfigurationListVisible = isConfigurationListVisible))
                            }
                        }
                    }
                )
        )
    }
}
