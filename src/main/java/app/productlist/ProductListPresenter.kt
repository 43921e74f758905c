/*
 * Drives the paged product list: when the auth state source emits, ProductListEventConsumer builds
 * the loading pipeline from this presenter's public dependencies and renders its states. User
 * actions come back through handle: paging, refresh and retry become commands on actionSubject,
 * which the pipeline reads, and product card actions go to the card dispatcher.
 */
package app.productlist

import android.content.Context
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.catalog.events.CategoryChanged
import app.catalog.events.QueryTextChanged
import app.catalog.events.SearchEvent
import app.product.query.ProductLookup
import app.product.query.ProductPath
import app.product.query.ProductSearchQuery
import app.productcard2.ProductUiFactory
import app.paging.LoadNextPage
import app.paging.PagingParams
import app.paging.Refresh
import app.product.wiring.ProductsInteractor
import app.error3.Logger2
import app.events2.Action2
import app.filter.ui.FilterParamPublisher
import auth2.SessionProvider
import favorites.action.ProductCardActionDispatcher
import io.reactivex.rxjava3.processors.PublishProcessor
import productcard.action.ProductCardAction

open class ProductListPresenter(productListPayloadAcceptor: ProcessorBridge,
						   context: Context,
						   productCardActionProcessorDelegate: ProductCardActionDispatcher,
						   val getPagedProductsUseCase: ProductsInteractor,
						   checkAuthStateUseCase: SessionProvider,
						   val productShortToProductCardUiModel: ProductUiFactory,
						   val filterParamAcceptor: FilterParamPublisher,
						   val productListConfigEventPublisher: ListenerCallback,
						   val pagedDataStateToProductListFragmentStateMapper: ProductListStateMapper) :
	BaseProductListPresenter(context,
		productListPayloadAcceptor) {

	/**
	 * These are declared above init so they are already set if the auth source emits during
	 * subscribe and the consumer reads them; Kotlin runs initializers in declaration order.
	 */
	val pagingObserver = PagingParams()
	val actionSubject: PublishProcessor<Any> = PublishProcessor.create()
	val productCardActionProcessorDelegate: ProductCardActionDispatcher = productCardActionProcessorDelegate

	init {
		addDisposable(checkAuthStateUseCase()
			.subscribe(ProductListEventConsumer(this)) { error -> Logger2.error(error) })
		// The card dispatcher is disposed together with the presenter's other subscriptions.
		addDisposable(productCardActionProcessorDelegate)
	}

	/**
	 * Any action that is not a BaseQuestViewHolder fails this cast with a ClassCastException.
	 */
	override fun handle(action: Action2) {
		onAction(action as BaseQuestViewHolder)
	}

	open fun onAction(action: BaseQuestViewHolder) {
		when (action) {
			is PagingAction -> actionSubject.onNext(LoadNextPage.INSTANCE)
			// Refresh and retry send the same Refresh command carrying the shared pagingObserver;
			// actions of any other type are ignored.
			ProductListNoOpEffect.refresh -> actionSubject.onNext(Refresh(pagingObserver))
			ProductListNoOpEffect.retry -> actionSubject.onNext(Refresh(pagingObserver))
			is ProductAction -> productCardActionProcessorDelegate.dispatch(action.productCardAction as ProductCardAction)
			else -> Unit
		}
	}
	companion object {

		fun toFilterRequest(event: SearchEvent, filterRequest: ProductLookup?): ProductLookup? =
			when (event) {
				is CategoryChanged -> {
					// A null or empty path becomes an empty search query; "/milk" gives
					// ProductPath("categories/milk/products"), since the path is joined as is.
					if (event.categoryPath.isNullOrEmpty()) {
						ProductSearchQuery(event.categoryPath ?: "")
					} else {
						ProductPath("categories${event.categoryPath}/products")
					}
				}
				is QueryTextChanged -> ProductSearchQuery(event.text)
				else -> filterRequest
			}
	}

}
