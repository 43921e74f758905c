package app.productlist

import app.catalog.events.FiltersChanged
import app.catalog.events.SearchEvent
import app.catalog.events.SortTypeChanged
import app.error3.Logger2
import app.filter.ui.FilterParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer

class ProductListEventConsumer(private val owner: ProductListPresenter) : Consumer<Boolean> {
	override fun accept(value: Boolean) {
		// Every config change restarts loading of the paged product list: a category or query sets its lookup,
		// a sort or the filters' choice the request's sort and filters.
		val configs = Flowable.fromPublisher(owner.productListConfigEventPublisher)
			.scan(
				ProductListConfigOptional(listOf(), null, "acbestseller",
				null, null, null, null)) { config: ProductListConfigOptional, event: Any ->
					when (event) {
						is SortTypeChanged -> config.copy(sortTypeCode = event.sortTypeCode)
						is FiltersChanged -> config.copy(filters = event.filters)
						else -> config.copy(filterRequest = ProductListPresenter.toFilterRequest(event as SearchEvent, config.filterRequest))
					}
				}
			.distinctUntilChanged()
			// Nothing is asked for before the list has a category or a query.
			.filter { config -> config.filterRequest != null }
		val requests = configs.map { config -> owner.getPagedProductsUseCase.createRequest(config) }
		// Filter listeners get the new request before switchMap drops the previous load and starts
		// this one.
		val pages = requests.doOnNext { request -> owner.filterParamAcceptor.event.onNext(FilterParam(request.filterRequest)) }
			.switchMap { request ->
				owner.getPagedProductsUseCase.getPagedProducts(request, owner.actionSubject, owner.productShortToProductCardUiModel)
			}
		// publishStateEvents runs before observeOn, so payload events are posted on the upstream
		// thread.
		val states = pages.map(owner.pagedDataStateToProductListFragmentStateMapper::mapToState)
			.doOnNext { state: ItemType -> owner.publishStateEvents(state) }
			.observeOn(AndroidSchedulers.mainThread())
		// After an error is logged the stream ends, so later config changes load nothing.
		val disposable = states.subscribe({ state: ItemType -> owner.render(state) }, { error -> Logger2.error(error) })
		// Disposing the presenter stops the whole loading chain.
		owner.addDisposable(disposable)
	}

}
