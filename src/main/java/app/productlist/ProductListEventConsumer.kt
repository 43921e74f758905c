package app.productlist

import app.catalog.events.SearchEvent
import app.error3.Logger2
import app.filter.ui.FilterParam
import callbacks.SharedFunctions
import defaults.EmptyCallbacks
import functions.Consumer
import operators.DoOnEachObservable
import operators.MappingObservable
import operators.SelectorObservable
import reactive.EventProcessor
import schedulers.UiSchedulers

class ProductListEventConsumer(private val owner: ProductListPresenter) : Consumer {
	override fun accept(value: Any) {
		// The session value must be a Boolean, or this cast throws ClassCastException.
		val isAuthorized = value as Boolean
		// Every config change restarts loading of the paged product list.
		val configs = EventProcessor.wrap(owner.productListConfigEventPublisher)
			.scan(
				ProductListConfigOptional(listOf(), null, "acbestseller",
				null, null, null, null)) { config: ProductListConfigOptional, event: SearchEvent ->
					config.copy(filterRequest = ProductListPresenter.toFilterRequest(event, config.filterRequest))
				}
			.distinctUntilChanged()
		val requests = MappingObservable(
			SelectorObservable(configs, SharedFunctions.DEFAULT_SELECTOR, 0),
			{ config: ProductListConfigOptional -> owner.getPagedProductsUseCase.createRequest(config) }, 1)
		// Filter listeners get the new request before switchMap drops the previous load and starts
		// this one.
		val pages = DoOnEachObservable(requests, { request ->
				owner.filterParamAcceptor.event.onNext(
					FilterParam(
						request.filterRequest
					)
				)
			}, EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION)
			.switchMap { request ->
				owner.getPagedProductsUseCase.getPagedProducts(request, isAuthorized,
					owner.actionSubject, owner.productShortToProductCardUiModel)
			}
		// publishStateEvents runs before observeOn, so payload events are posted on the upstream
		// thread.
		val states = DoOnEachObservable(
			MappingObservable(
				MappingObservable(pages, { page -> page.loadingState }, 3),
				owner.pagedDataStateToProductListFragmentStateMapper::mapToState, 1),
			{ state: ItemType -> owner.publishStateEvents(state) },
			EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION)
			.observeOn(UiSchedulers.mainThread())
		// After an error is logged the stream ends, so later config changes load nothing.
		val disposable = states.subscribe({ state: ItemType -> owner.render(state) },
			{ error -> Logger2.error(error) }, EmptyCallbacks.EMPTY_ACTION)
		// Disposing the presenter stops the whole loading chain.
		owner.addDisposable(disposable)
	}

}
