/*
 * Drives a product list for the search assistant. Each config from the publisher is switched into
 * a product stream whose results are both published as state events and rendered. List actions go
 * to the product-card dispatcher or, for the empty action, to the assistant's handler.
 * ProductListMapper reads the dependencies kept as properties through this processor.
 */
package app.search3

import android.content.Context
import auth2.SessionProvider
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import deliverytype.DeliveryTypeRepository
import app.events2.Action2
import app.events2.EventHandler
import favorites.action.ProductCardActionDispatcher
import productcard.action.ProductCardAction
import app.productcard2.ProductUiFactory
import app.productlist.BaseProductListPresenter
import app.common.EmptyAction
import app.productlist.ProductAction
import app.productlist.BaseQuestViewHolder
import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Flowable
import app.sync.SyncProductsDataUseCase

class ProductListActionProcessor(
    productListPayloadAcceptor: ProcessorBridge,
    context: Context,
    val productShortToProductCardUiModel: ProductUiFactory,
    val authStateUseCase: SessionProvider,
    val productCardActionProcessorDelegate: ProductCardActionDispatcher,
    val searchAssistantActionProcessor: EventHandler,
    val syncProductsDataUseCase: SyncProductsDataUseCase,
    searchAssistantConfigPublisher: ListenerCallback,
    val deliveryTypeRepository: DeliveryTypeRepository
) : BaseProductListPresenter(context, productListPayloadAcceptor) {

    /**
     * Each config is mapped through Logger2Consumer(this, 3). Each result goes first to
     * ProductListConsumer id 0 (its state events), then on the main thread to id 1 (render).
     * Errors go to ErrorConsumer(1).
     */
    init {
        val configFlowable = Flowable.fromPublisher(searchAssistantConfigPublisher)
        val configMapper = Logger2Consumer(this, 3)
        // switchMap drops the stream of the previous config as soon as a new config arrives, so
        // only the latest config's results reach the consumers.
        val switched = configFlowable.switchMap(configMapper)
        val nextConsumer = ProductListConsumer(this, 0)
        val withNext = switched.doOnNext(nextConsumer)
        val scheduled = NavigationHelper.applySchedulers(withNext)
        val stateConsumer = ProductListConsumer(this, 1)
        val disposable = scheduled.subscribe(stateConsumer, ErrorConsumer(1))
        addDisposable(disposable)
    }

    override fun handle(action: Action2) {
        // The cast throws ClassCastException for any action that is not a BaseQuestViewHolder.
        // Actions that are neither ProductAction nor EmptyAction fall through with no effect.
        val productAction = action as BaseQuestViewHolder
        if (productAction is ProductAction) {
            val cardAction = productAction.productCardAction
            productCardActionProcessorDelegate.dispatch(cardAction as ProductCardAction)
        } else if (productAction is EmptyAction) {
            // An empty list is reported upward as the SearchEmptyState action rather than handled
            // here.
            searchAssistantActionProcessor.handle(SearchEmptyState)
        }
    }
}
