/*
 * Turns product-list config events into one Rx subscription and routes incoming actions.
 * subscribeToProducts chains the config publisher through the ProductListConsumer and
 * ProductChangeMapper stages, disposes the previous subscription, and then registers the new one
 * with the base presenter. The constructor subscribes once, refresh and retry resubscribe, and
 * product actions go to the card action dispatcher.
 */
package app.mapping2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.cart.usecase.CartProductSync
import app.effects2.ErrorHandler
import app.productcard2.ProductUiFactory
import app.productlist.BaseProductListPresenter
import app.productlist.PagingAction
import app.productlist.ProductAction
import app.events2.Action2
import app.productlist.ProductListNoOpEffect
import productcard.action.ProductCardAction
import org.reactivestreams.Publisher
import auth2.SessionProvider
import io.reactivex.rxjava3.internal.functions.Functions
import favorites.action.ProductCardActionDispatcher
import java.text.DateFormat

class ProductListActionHandler(
    productListPayloadAcceptor: ProcessorBridge,
    val context: Context,
    val getReplacementProductsUseCase: CartProductSync,
    val checkAuthStateUseCase: SessionProvider,
    val productShortToProductCardUiModel: ProductUiFactory,
    val productListConfigEventPublisher: ListenerCallback,
    val productCardActionProcessorDelegate: ProductCardActionDispatcher,
    val errorHandler: ErrorHandler,
    val networkDateFormat: DateFormat
) : BaseProductListPresenter(context, productListPayloadAcceptor) {

    /**
     * Holds only the latest subscription so a resubscribe can dispose it; declared above init so
     * its null initializer runs before init stores a value.
     */
    private var productsDisposable: Disposable? = null

    init {
        subscribeToProducts()
    }

    fun subscribeToProducts() {
        val configEvents = Flowable.fromPublisher(productListConfigEventPublisher)
        val noOpAction = Functions.EMPTY_ACTION
        val subscribedEvents = configEvents.doOnNext(ProductListConsumer(this, 0))
        val bufferSize = Flowable.bufferSize()
        // delayErrors is false, so an error from any inner publisher ends the stream at once;
        // bufferSize serves as both the concurrency limit and the prefetch.
        val products = subscribedEvents.flatMap({ ProductChangeMapper(this, 0).apply(it) as Publisher<Any> }, false, bufferSize, bufferSize)
        val mappedProducts = products.map(ProductChangeMapper(this, 1))
        // Disposing before subscribing keeps two chains from delivering at once; on the first call
        // this is null and skipped.
        productsDisposable?.dispose()
        val disposable = mappedProducts.doOnNext(ProductListConsumer(this, 1))
            .subscribe(ProductListConsumer(this, 2), ProductListConsumer(this, 3), noOpAction)

        addDisposable(disposable)
        productsDisposable = disposable
    }

    override fun handle(action: Action2) {
        // There is no else branch, so other action types are dropped silently; the ProductAction
        // cast throws ClassCastException if its payload is not a ProductCardAction.
        when (action) {
            // Paging actions are ignored here.
            is PagingAction -> {}
            // Both reload effects rebuild the whole chain. Each call disposes the previous
            // subscription and passes the new disposable to addDisposable.
            ProductListNoOpEffect.refresh -> subscribeToProducts()
            ProductListNoOpEffect.retry -> subscribeToProducts()
            is ProductAction -> productCardActionProcessorDelegate.dispatch(action.productCardAction as ProductCardAction)
        }
    }
}
