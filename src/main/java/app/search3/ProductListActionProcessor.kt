package app.search3

import android.content.Context
import app.auth.AuthStateUseCase
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import deliverytype.DeliveryTypeRepository
import app.events2.Action2
import app.events2.EventHandler
import app.functions.FunctionAdapter
import app.productcard.delegate.ProductCardActionProcessorDelegate
import app.productcard2.ProductCardUiFactory
import app.productlist.BaseProductListPresenter
import app.common.EmptyAction
import app.productlist.ProductAction
import app.productlist.ProductCardPayloadWrapper
import app.rx.RxExtensions
import app.sync.SyncProductsDataUseCase

class ProductListActionProcessor(
    productListPayloadAcceptor: ProcessorBridge,
    context: Context,
    val productShortToProductCardUiModel: ProductCardUiFactory,
    val authStateUseCase: AuthStateUseCase,
    val productCardActionProcessorDelegate: ProductCardActionProcessorDelegate,
    val searchAssistantActionProcessor: EventHandler,
    val syncProductsDataUseCase: SyncProductsDataUseCase,
    searchAssistantConfigPublisher: ListenerCallback,
    val deliveryTypeRepository: DeliveryTypeRepository
) : BaseProductListPresenter(context, productListPayloadAcceptor) {

    /**
     * Each config is mapped through Logger2Consumer(this, 3). Each result goes first to
     * ProductListConsumer id 0 (onNextState), then after composeFlowable to id 1 (updateState).
     * Errors go to ErrorConsumer(1).
     */
    init {
        val configFlowable = bh.e_2.C(searchAssistantConfigPublisher)
        val configMapper = Logger2Consumer(this, 3)
        val switched = configFlowable.i(FunctionAdapter(5, configMapper))
        val nextConsumer = ProductListConsumer(this, 0)
        val emptyConsumer = b5.e1_2.l
        val emptyAction = b5.e1_2.k
        val withNext = kh.k0_2(switched, nextConsumer, emptyConsumer, emptyAction)
        val scheduled = RxExtensions.composeFlowable(withNext)
        val stateConsumer = ProductListConsumer(this, 1)
        val disposable = scheduled.O(stateConsumer, ErrorConsumer(1), emptyAction)
        addDisposable(disposable)
    }

    override fun handle(action: Action2) {
        // Any action that is not a ProductAction throws ClassCastException. Product actions other
        // than the two below are ignored.
        val productAction = action as ProductAction
        if (productAction is ProductCardPayloadWrapper) {
            val cardAction = productAction.cardAction
            productCardActionProcessorDelegate.process(cardAction)
        } else if (productAction is EmptyAction) {
            // An empty product list is not handled here. It is passed on as SearchEmptyState to
            // searchAssistantActionProcessor.
            searchAssistantActionProcessor.handle(SearchEmptyState)
        }
    }
}
