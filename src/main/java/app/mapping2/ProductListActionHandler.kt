package app.mapping2

import io.reactivex.rxjava3.core.Flowable
import android.content.Context
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.cart.usecase.CartProductSync
import app.effects2.ErrorHandler
import app.productcard2.ProductUiFactory
import app.productlist.BaseProductListPresenter
import app.productlist.PagingAction
import app.productlist.ProductAction
import app.productlist.ProductListAction
import app.productlist.ProductListReloadAction
import auth2.SessionProvider
import io.reactivex.rxjava3.internal.functions.Functions
import bh.e_2
import favorites.action.ProductCardActionDispatcher
import java.text.DateFormat
import rx.operators.k0_2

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

    init {
        // Subscription starts during construction, before any call to handle.
        subscribeToProducts()
    }

    fun subscribeToProducts() {
        val configEvents = e_2.C(productListConfigEventPublisher)
        val noOpConsumer = Functions.emptyConsumer<Any>()
        val noOpAction = Functions.EMPTY_ACTION
        val subscribedEvents = k0_2(configEvents, ProductListConsumer(this, 0), noOpConsumer, noOpAction)
        val bufferSize = Flowable.bufferSize()
        val products = subscribedEvents.y(ProductListMapper(this, 0), false, bufferSize, bufferSize)
        val mappedProducts = products.map(ProductListMapper(this, 1))
        val disposable = k0_2(mappedProducts, ProductListConsumer(this, 1), noOpConsumer, noOpAction)
            .O(ProductListConsumer(this, 2), ProductListConsumer(this, 3), noOpAction)

        // The chain's lifetime is tied to the base presenter through addDisposable.
        addDisposable(disposable)
    }

    /**
     * ProductAction is forwarded to the card dispatcher unchanged. The other branches only
     * resubscribe or do nothing.
     */
    override fun handle(action: ProductListAction) {
        when (action) {
            // Paging actions are ignored here.
            is PagingAction -> {}
            // Both reload effects rebuild the whole chain. Each call passes one more disposable to
            // addDisposable and leaves earlier subscriptions as they are.
            ProductListReloadAction.NorsaNixEffect -> subscribeToProducts()
            ProductListReloadAction.NorsaNixNoOpEffect -> subscribeToProducts()
            is ProductAction -> productCardActionProcessorDelegate.dispatch(action.productCardAction)
        }
    }
}
