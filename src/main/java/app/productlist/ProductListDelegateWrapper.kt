package app.productlist

import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.store3.LifecycleHolder

/**
 * Lifecycle calls go straight to the wrapped presenter.
 */
class ProductListDelegateWrapper(val productListDelegate: BaseProductListPresenter) : BaseViewModel(), EventHandler,
    LifecycleHolder<ItemType> by productListDelegate {

    init {
        addAction(productListDelegate)
    }

    override fun handle(action: Action2) {
        // Only the list's own actions are accepted; any other Action2 throws ClassCastException here.
        productListDelegate.handle(action as BaseQuestViewHolder)
    }

    /** The list was scrolled to its last row: the presenter loads the next page. */
    fun loadNextPage() = productListDelegate.handle(PagingAction(paging.ui.PrefetchAction))

    override fun addListener(reducer: (ItemType) -> ItemType) {
        productListDelegate.addListener(reducer)
    }

    override fun removeListener(reducer: (ItemType) -> Unit) {
        throw NullPointerException()
    }


}
