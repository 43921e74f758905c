package app.productlist

import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.store3.LifecycleHolder

/**
 * Lifecycle calls go straight to the wrapped presenter.
 */
class ProductListDelegateWrapper(val productListDelegate: BaseProductListPresenter) : BaseViewModel(), EventHandler,
    LifecycleHolder by productListDelegate {

    init {
        addAction(productListDelegate)
    }

    override fun handle(action: Action2) {
        // Only ViewAction is accepted; any other Action2 throws ClassCastException here.
        productListDelegate.handle(action as ViewAction)
    }

    override fun addListener(reducer: (Any?) -> Unit) {
        productListDelegate.addListener(reducer)
    }

    override fun removeListener(reducer: (Any?) -> Unit) {
        throw NullPointerException()
    }


}
