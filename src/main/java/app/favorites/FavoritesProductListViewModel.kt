/*
 * Loads favourite products page by page and turns them into the list screen's state. Paging
 * requests go through a PublishSubject into PagingStateSource, starting with LoadInitial for the
 * shared PagingParams. Each paged state is combined with the repository's live favourite flags,
 * mapped to card UI models, then to an ItemType by FavoritesResources. Each emitted ItemType is
 * published and rendered, and rendering also reduces the shared ThemedState. List actions push
 * LoadNextPage or Refresh into the same subject, or pass card actions to the dispatcher.
 */
package app.favorites

import android.content.Context
import app.bridge.ProcessorBridge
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
import app.productlist.ProductListNoOpEffect
import app.store3.LifecycleHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import analytics.params2.CartEntryEventParams
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.LoadingState
import app.paging.mapData
import app.product.ProductShort
import app.productlist.ProductsDataState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import product.ui.ProductCardWrapperUiModel
import productcard.action.ProductCardAction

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
    private val favoritesStateProvider: LifecycleHolder<ThemedState>,
    val errorHandler: ErrorHandler,
    observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider
) : BaseProductListPresenter(context, productListPayloadAcceptor) {
    /** Поток событий пагинации. */
    private val actionRelay = PublishSubject.create<Any>()
    /**
     * Параметры текущей пагинации.
     */
    private val paginationKey = PagingParams()

    init {
        // Starts loading as soon as the presenter is built; actionRelay and paginationKey are
        // declared above this block, so they are initialised by then.
        observeFavorites()
    }

    /** Передаёт состояние списка в общее состояние экрана избранного. */
    override fun render(state: ItemType) {
        super.render(state)

        // After the base render, the shared state becomes ThemedData that keeps the current theme
        // colour, with isNotEmpty true only when state is a ProductsDataState.
        favoritesStateProvider.addListener { ThemedData(it.getThemeColor(), state is ProductsDataState) }
    }

    fun observeFavorites() {
        // startWithItem makes every subscription begin with LoadInitial, so a retry that calls
        // observeFavorites again reloads from the first page; BUFFER keeps page requests that
        // arrive faster than they are consumed.
        val keyPublisher = actionRelay.startWithItem(LoadInitial(paginationKey)).toFlowable(BackpressureStrategy.BUFFER)
        val rawFavorites =
            PagingStateSource(
                keyPublisher,
                getPagedFavoritesProductsUseCase::invoke
            )
                .switchMap(getPagedFavoritesProductsUseCase.syncProductsDataUseCase::combinePagedState)
        // combineLatest re-emits whenever the paged state or the favourite flags change, so
        // un-favouriting an item hides it without a reload; a product with no entry in flags falls
        // back to its own isFavorite.
        val observable = Flowable.combineLatest(
            rawFavorites,
            (getPagedFavoritesProductsUseCase.productRepository as ProductRepository).observeFavorites()
        ) { state, flags ->
            // A list whose last favourite was taken out is empty.
            val kept = state.mapData { data -> data.filter { (it as ProductShort).let { p -> flags[p.code] ?: p.isFavorite } } }
            // Example: a Complete holding one product whose flag is now false filters to an empty
            // list and becomes Empty(null); other states pass through as mapped.
            if ((kept as? Complete)?.data?.isEmpty() == true || (kept as? Data)?.data?.isEmpty() == true) Empty(null) else kept
        }
        // doOnNext publishes state events before subscribe renders the same item; errors go to
        // FavoritesConsumer index 2, which shows a retry that subscribes anew (the ended stream takes no refresh).
        addDisposable(
            observable
                .applySchedulers()
                .map { it.mapData { data -> data.mapIndexed { i, p -> ProductCardWrapperUiModel(productShortToProductCardUiModel.toUiModel(true, p as ProductShort, CartEntryEventParams("Favorites", "Favorites", "", i))) } } }
                .map(favoritesPagedDataStateToProductListFragmentStateMapper::map)
                .doOnNext(FavoritesConsumer(this, 0))
                .subscribe(
                    FavoritesConsumer(this, 1),
                    FavoritesConsumer(this, 2),
                    {}
                )
        )
    }

    /**
     * Обрабатывает действия списка: пагинацию, обновление и действия карточки товара.
     */
    override fun handle(action: Action2) {
        // Actions other than these four kinds are ignored; refresh and retry both send Refresh
        // with the same paginationKey.
        when (action) {
            is PagingAction -> actionRelay.onNext(LoadNextPage.INSTANCE)
            ProductListNoOpEffect.refresh -> actionRelay.onNext(Refresh(paginationKey))
            ProductListNoOpEffect.retry -> actionRelay.onNext(Refresh(paginationKey))
            is ProductAction -> productCardActionProcessorDelegate.dispatch(action.productCardAction as ProductCardAction)
        }
    }
}
