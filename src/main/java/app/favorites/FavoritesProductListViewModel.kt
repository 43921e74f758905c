package app.favorites

import android.content.Context
import app.bridge.ProcessorBridge
import app.checkout.StepMapper
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import app.events2.Action2
import app.rx.applySchedulers
import favorites.action.ProductCardActionDispatcher
import app.memory.ProductRepository
import app.paging.LoadInitial
import app.paging.LoadNextPage
import app.paging.PagingParams
import app.paging.PagingStateSource
import app.paging.Refresh
import app.product6.ProductSyncDependencies
import app.productcard2.ProductUiFactory
import app.productlist.BaseProductListPresenter
import app.productlist.ItemType
import app.productlist.PagingAction
import app.productlist.ProductAction
import app.productlist.NorsaNixNoOpEffect
import app.reducers.ListStateReducer
import app.story.FeedStateMapper
import app.store3.LifecycleHolder
import app.utils.DateUtils2
import device.info.FragmentArgsUtil
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Загружает избранные товары постранично и обрабатывает действия списка.
 */
internal class FavoritesProductListViewModel(
    private val getPagedFavoritesProductsUseCase: ProductSyncDependencies,
    productListPayloadAcceptor: ProcessorBridge,
    context: Context,
    private val productShortToProductCardUiModel: ProductUiFactory,
    private val productCardActionProcessorDelegate: ProductCardActionDispatcher,
    private val favoritesPagedDataStateToProductListFragmentStateMapper: FavoritesResources,
    private val favoritesStateProvider: LifecycleHolder,
    val errorHandler: ErrorHandler,
    observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider
) : BaseProductListPresenter(context, productListPayloadAcceptor) {
    /** Поток событий пагинации. */
    private val actionRelay = PublishSubject.create<Any>()
    /**
     * Параметры текущей пагинации.
     */
    private val paginationKey = PagingParams()

    /**
     * Kotlin runs initializers in declaration order, so actionRelay and paginationKey already
     * exist here and loading starts as soon as the object is built.
     */
    init {
        observeFavorites()
    }

    /** Передаёт состояние списка в общее состояние экрана избранного. */
    override fun render(state: ItemType) {
        // The base render runs first, then the same list state is copied into the shared favorites
        // state.
        super.render(state)

        favoritesStateProvider.addListener(ListStateReducer(state, 15))
    }

    private fun observeFavorites() {
        // startWithItem emits LoadInitial first, so the first page loads with no user action;
        // later keys come from handle.
        val keyPublisher = actionRelay.startWithItem(LoadInitial(paginationKey))
        val rawFavorites =
            PagingStateSource(
                keyPublisher,
                fetchPage = getPagedFavoritesProductsUseCase::invoke
            )
                .switchMap(
                    FeedStateMapper(
                        getPagedFavoritesProductsUseCase.stateSource,
                        1
                    )
                )
        // Merges paged results with in-memory favorite updates, so changes show up without
        // reloading a page.
        val observable = DateUtils2.mergeWith(
            rawFavorites,
            (getPagedFavoritesProductsUseCase.productRepository as ProductRepository).memorySource.favoritesUpdates
        )
        // doOnNext publishes state events before subscribe renders the same item; errors go to
        // FavoritesConsumer index 2, which shows a retry.
        addDisposable(
            observable
                .map(StepMapper.BY_ENTRY)
                .applySchedulers()
                .map { productShortToProductCardUiModel.map(it) }
                .map(favoritesPagedDataStateToProductListFragmentStateMapper::map)
                .doOnNext(FavoritesConsumer(this, 0))
                .subscribe(
                    FavoritesConsumer(this, 1),
                    FavoritesConsumer(this, 2),
                    FragmentArgsUtil.emptyAction
                )
        )
    }

    /**
     * Обрабатывает действия списка: пагинацию, обновление и действия карточки товара.
     */
    override fun handle(action: Action2) {
        // Actions not matched below are ignored.
        when (action) {
            is PagingAction -> actionRelay.onNext(LoadNextPage)
            // Refresh and retry both restart paging with the same paginationKey.
            NorsaNixNoOpEffect.refresh -> actionRelay.onNext(Refresh(paginationKey))
            NorsaNixNoOpEffect.retry -> actionRelay.onNext(Refresh(paginationKey))
            is ProductAction -> productCardActionProcessorDelegate.dispatch(action.productCardAction)
        }
    }

}
