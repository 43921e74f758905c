/*
 * Presenter that loads a paged product list and renders it. A request is built from the screen
 * arguments, and each configuration event updates it. Each request, paired with the auth state,
 * starts a new paged load through ProductsInteractor. The results are mapped to list states,
 * published, then rendered on the main thread. Screen actions go back into the running load as
 * paging commands through actionSubject, or go to the product card dispatcher.
 */
package app.productlist2

import android.content.Context
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.bravelin.BraveLinViewUiModel
import favorites.action.ProductCardActionDispatcher
import app.filter.ui.FilterParam
import app.filter.ui.FilterParamPublisher
import app.error3.Logger2
import app.paging.LoadNextPage
import app.paging.PagingParams
import app.paging.Refresh
import app.product.query.ProductPath
import app.product.query.ProductSearchQuery
import app.product.ProductListConfig as ProductsRequest
import app.product.wiring.ProductsInteractor
import app.productcard2.ProductUiFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productlist.BaseProductListPresenter
import app.productlist.ErrorState
import app.events2.Action2
import app.productlist.PagingAction
import app.productlist.ProductAction as ProductCardEvent
import app.productlist.ProductListNoOpEffect.refresh as ProductActionNoop
import app.productlist.ProductListNoOpEffect.retry as ProductListRetry
import app.productlist.ProductListStateMapper
import io.reactivex.rxjava3.kotlin.Flowables.combineLatest
import productcard.action.ProductCardAction
import auth2.SessionProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import ru.av.vkusomania.R

internal open class ProductListBasePresenter(
    checkAuthStateUseCase: SessionProvider,
    productListPayloadAcceptor: ProcessorBridge,
    private val context: Context,
    private val screenArguments: ProductCollectionScreenArguments,
    private val productCardActionProcessorDelegate: ProductCardActionDispatcher,
    private val getPagedProductsUseCase: ProductsInteractor,
    productListConfigEventPublisher: ListenerCallback,
    private val filterParamAcceptor: FilterParamPublisher,
    private val productShortToProductCardUiModel: ProductUiFactory,
    pagedDataStateToProductListFragmentStateMapper: ProductListStateMapper
) : BaseProductListPresenter(context, productListPayloadAcceptor) {

    /**
     * Holds paging commands for the current load and is handed to getPagedProducts. As a
     * PublishProcessor, it drops commands sent while nothing is subscribed.
     */
    private val actionSubject: PublishProcessor<Any> = PublishProcessor.create()
    /**
     * The same instance goes into every Refresh command.
     */
    private val disposables2 = PagingParams()

    init {

        // Основной поток данных: состояние авторизации и запрос, собранный из событий конфигурации.
        val authStateFlowable = checkAuthStateUseCase()
            .toFlowable()
        // scan emits its seed first, so loading starts from the screen arguments without waiting
        // for a configuration event. Each later event folds into the previous request.
        // distinctUntilChanged then skips a request equal to the last one, so an event that
        // changes nothing starts no reload.
        val requestFlowable = Flowable.fromPublisher(productListConfigEventPublisher)
            .scan(
                ProductsRequest(
                    filterRequest = screenArguments.collectionPath?.let {
                        ProductPath(it)
                    } ?: ProductSearchQuery(""),
                    code = screenArguments.code,
                    digineticaEnabled = screenArguments.digineticaEnabled,
                    isOccPathUsed = screenArguments.isOccPathUsed
                )
            ) { request, configEvent ->
                request.applyConfigEvent(configEvent)
            }
            .distinctUntilChanged()
            // The list's query goes to the filter listeners (the header, the filters sheet) before it loads.
            .doOnNext { request -> filterParamAcceptor.event.onNext(FilterParam(request.filterRequest)) }

        // combineLatest waits for one auth state and one request, then re-emits when either
        // changes. switchMap drops the previous paged load, so only the newest request's states
        // arrive. publishStateEvents runs before observeOn; only rendering moves to the main
        // thread.
        val disposable = combineLatest(authStateFlowable, requestFlowable)
            .switchMap { (_, request) ->
                getPagedProductsUseCase.getPagedProducts(request, actionSubject, productShortToProductCardUiModel)
            }
            .map(PagedStateMapperFunction(pagedDataStateToProductListFragmentStateMapper))
            .doOnNext { publishStateEvents(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::render, this::handleLoadError)
        addDisposable(disposable)

        addDisposable(productCardActionProcessorDelegate)
    }

    /**
     * The error ends the load subscription, so later requests and paging commands are not loaded
     * through it. The failure is logged and shown as an ErrorState with a retry button. A null
     * message gives an empty description.
     */
    private fun handleLoadError(error: Throwable) {
        Logger2.e(error)
        val errorMessage = BraveLinViewUiModel(
            title = context.getString(R.string.product_list_error_title),
            description = error.message ?: "",
            button = context.getString(R.string.retry),
        )
        render(ErrorState(errorMessage))
    }

    /**
     * Unmatched actions are ignored. A card event's inner action is cast to ProductCardAction
     * before dispatch.
     */
    override fun handle(action: Action2) {
        // Действия экрана переводятся в команды пейджинга.
        when (action) {
            is PagingAction -> actionSubject.onNext(LoadNextPage.INSTANCE)
            // Retry and refresh both restart the current load with the same Refresh command.
            ProductListRetry -> actionSubject.onNext(Refresh(disposables2))
            ProductActionNoop -> actionSubject.onNext(Refresh(disposables2))
            is ProductCardEvent -> productCardActionProcessorDelegate.dispatch(action.productCardAction as ProductCardAction)
            else -> Unit
        }
    }
}
