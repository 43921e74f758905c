/*
 * Keeps the product list screen state in a ReducerStore that starts at OfferEmpty, exposes it as
 * LiveData, and collects the Rx subscriptions of subclasses. Each rendered state can also be
 * turned into header payloads sent through the ProcessorBridge: a title for every state, plus
 * category and collection details when the state carries product data.
 */
package app.productlist

import androidx.lifecycle.LiveData
import android.content.Context
import app.bridge.ProcessorBridge
import app.catalog.events.CategoryPayload
import app.catalog.events.CollectionPayload
import app.catalog.events.DefaultPayload
import app.events2.CombinedHandler
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ru.av.vkusomania.R

abstract class BaseProductListPresenter(private val context: Context,
								   private val productListPayloadAcceptor: ProcessorBridge) :
	CombinedHandler,
	LifecycleHolder<ItemType>, Disposable {

	private val stateStore = ReducerStore<ItemType>(OfferEmpty)

	private val disposables = CompositeDisposable()
	override fun getLifecycle(): LiveData<ItemType> = stateStore.getLifecycle()

	open fun render(state: ItemType) = stateStore.dispatchState(state)

	fun addDisposable(disposable: Disposable) {
		disposables.add(disposable)
	}

	override fun addListener(reducer: (ItemType) -> ItemType) {
		stateStore.addListener(reducer)
	}

	override fun removeListener(block: (ItemType) -> Unit) {
		stateStore.removeListener(block)
	}

	override fun isDisposed() = disposables.isDisposed

	/**
	 * Disposes only the collected subscriptions; the state store is left as it is.
	 */
	override fun dispose() = disposables.dispose()

	fun publishStateEvents(state: ItemType) {
		val data = when (state) {
			is ProductsDataState -> state.productsPayload
			is EmptyState -> state.productsPayload
			else -> null
		}
		// The title is null for any other state, ProductsDataState included, while EmptyState
		// sends an empty string; a DefaultPayload is dispatched in every case.
		val title = when (state) {
			is OfferEmpty -> context.getString(R.string.product_list_status_loading)
			is EmptyState -> ""
			is ErrorState -> context.getString(R.string.product_list_status_error)
			else -> null
		}
		productListPayloadAcceptor.dispatch(
			DefaultPayload(
				title
			)
		)
		// Category and collection payloads are sent only when their fields are non-null, and
		// always after the DefaultPayload.
		data?.category?.let { productListPayloadAcceptor.dispatch(CategoryPayload(data.categoryId, it)) }
		data?.collectionName?.let {
			productListPayloadAcceptor.dispatch(
				CollectionPayload(it,
					data.title,
					data.description,
					data.bannerImage,
					data.showGradient)
			) }
	}

}
